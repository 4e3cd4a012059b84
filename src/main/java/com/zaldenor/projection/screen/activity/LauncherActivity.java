/*
 * Runs the launch screen. On start it drops duplicate launches, starts analytics, resets the ad
 * timers and loads the user. It then either fetches ad settings from the server or goes straight
 * to the delayed ad-SDK start. Both fetch methods write the server's answer into AdConfig's static
 * flags and AdActivity's interval, retry on failure and end in proceedToNext. After a 500 ms delay
 * the ad SDK is initialised, and on success a splash ad is loaded into mSplashContainer when
 * showSplash, the allow flag and the block flag all permit it. An SDK init failure, or a splash
 * load failure, render failure or close, each opens MainActivity and finishes this screen.
 */
package com.zaldenor.projection.screen.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zaldenor.projection.screen.R;
import com.zaldenor.projection.screen.config.AppConfig;
import com.zaldenor.projection.screen.config.UserSession;
import com.zaldenor.projection.screen.ad.AdActivity;
import com.zaldenor.projection.screen.ad.AdConfig;
import com.zaldenor.projection.screen.ad.AdSdkHelper;
import com.zaldenor.projection.screen.ad.ScreenUtils;
import com.zaldenor.projection.screen.base.BaseActivity;
import com.zaldenor.projection.screen.loginAndVip.model.AdConfigModel;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

/**
 * 闪屏页：加载开屏广告，结束后进入 {@link MainActivity}
 * 开屏广告加载不出来时主动进入 {@link MainActivity}
 */
public class LauncherActivity extends BaseActivity {
    /**
     * 开屏广告加入到这个容器中
     */
    @BindView(R.id.mSplashContainer)
    @SuppressLint("NonConstantResourceId")
    FrameLayout mSplashContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this screen's exit animation is suppressed and the
        // hand-over to MainActivity shows no transition.
        overridePendingTransition(0, 0);
    }

    /**
     * 是否重复打开
     */
    @Override
    protected void init() {
        // When the system sets this flag, the launch only brought an existing task forward, so
        // finishing at once skips analytics, the config fetch and the whole ad flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // 初始化友盟统计（无论广告配置如何都初始化）
        initAnalytics();

        // 重置广告计时器
        AdActivity.lastInterstitialTime = 0;
        // With both timestamps at 0, the first showBannerAd check after launch sees a difference
        // far larger than any interval and lets the banner through.
        AdActivity.lastBannerTime = 0;

        if (AppConfig.isTestChannel) {
            AppConfig.getToken();
        }
        UserSession.getInstance().loadUser();
        // 获取审核配置
        if (AdConfig.adEnabled) {
            // 首先获取服务器配置
            if ("1".equals(AdConfig.getAppName()) || TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
                // The package-keyed query is used when the stored app name is "1" or no splash id
                // is known, because it also fills appName and the code ids. fetchAdConfig depends
                // on appName as its key.
                fetchAdConfigByPackage();
            } else {
                // This query is keyed on the stored app name and updates only mode, block,
                // interval and splash flags, not the code ids.
                fetchAdConfig();
            }
        } else {
            // 广告功能未启用，直接进入主页
            showSplashAfterDelay(false);
        }
    }

    @Override
    protected void onDestroy() {
        if (mSplashContainer != null) {
            // Emptying the container on destroy detaches any SDK splash view that is still
            // attached to it.
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }

    private void goToMain() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        finish();
    }

    // ==================== 穿山甲开屏广告 ====================

    private void initAdSdk(boolean allowSplash) {
        // allowSplash is false only when init found ads disabled, so that path initialises the SDK
        // but always goes to MainActivity.
        Log.i("广告TAG", "开始初始化");
        AdSdkHelper.init(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                Log.i("广告TAG", "初始化失败");
                // Marking ads blocked here makes later banner and interstitial checks in
                // AdActivity and AdManager skip ads for this run.
                AdConfig.adBlocked = true;
                // Both results are posted to the UI thread, so navigation and view work happen
                // there whichever thread the SDK calls back on.
                runOnUiThread(this::goToMainActivity);
            }

            @Override
            public void success() {
                Log.i("广告TAG", "初始化成功");
                runOnUiThread(() -> showSplashIfAllowed(allowSplash));
            }

            private void goToMainActivity() {
                // 广告初始化失败，进入主页
                goToMain();
            }

            private void showSplashIfAllowed(boolean allowSplash) {
                // All three must hold. For example, after a successful fetch with closeAd 1,
                // adBlocked is true, so the splash is skipped even though showSplash and
                // allowSplash are true.
                if (AdConfig.showSplash && allowSplash && !AdConfig.adBlocked) {
                    showSplashAd();
                } else {
                    goToMain();
                }
            }
        });
    }

    private void showSplashAd() {
        if (!AdSdkHelper.isReady()) {
            return;
        }

        // 使用realMetrics获取屏幕尺寸，包含状态栏和导航栏
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);

        // 开屏广告用屏幕尺寸
        int width_img = ScreenUtils.getScreenWidth(this);
        // Pixel sizes are used for image ads. The express (template) size below must be in dp, so
        // the height is converted while the width is read directly in dp.
        int height_img = ScreenUtils.getScreenHeight(this);

        // 模板渲染用宽度
        float width = ScreenUtils.getScreenWidthDp(this);
        float height = ScreenUtils.pxToDp(this, height_img);

        TTAdNative mTTAdNative = AdSdkHelper.getAdManager().createAdNative(this);
        // The slot carries both sizes so either template or image splash creatives can fit the
        // full screen.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getSplashCodeId())
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(width_img, height_img)
                .build();

        TTAdNative.CSJSplashAdListener splashListener = new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                goToMain();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // A null ad is ignored here.
                if (csjSplashAd == null) {
                    return;
                }
                // The container is made visible only just before the rendered ad view is attached
                // to it.
                mSplashContainer.setVisibility(View.VISIBLE);
                // 展示广告
                csjSplashAd.showSplashView(mSplashContainer);
                // The close callback is what leaves the launch screen after a shown ad, whatever
                // closeType reports.
                csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {

                        goToMain();
                    }
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                goToMain();
            }
        };

        // The last argument is the load timeout in milliseconds.
        mTTAdNative.loadSplashAd(adSlot, splashListener, 3000);
    }
    // ==================== 服务器配置获取 ====================

    private int retryCount = 1;

    /**
     * 通过应用包名获取后台管理服务器配置
     */
    private void fetchAdConfigByPackage() {
        // 使用包名作为key获取配置
        RxHttpFormParam param = RxHttp.postForm("api/queryConfigByKey");
        // The key is the app's package name written as a literal, not read from the context.
        param.add("key", "com.zaldenor.projection.screen");

        //发起请求
        param.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel configModel) {
                        // Only a 200 code with a non-null map updates mode, interval, ids and the
                        // splash flag. Every other answer sets only adBlocked from closeAd.
                        if (configModel.getCode() == 200) {
                            Map<String, String> paramsMap = configModel.getObj();
                            if (paramsMap != null) {
                                AdConfig.setAppName(paramsMap.get("appName"));
                                // A key missing from the map stores null. For example, no "huawei"
                                // entry leaves splashCodeId null, and showSplashAfterDelay then
                                // sets adBlocked because TextUtils.isEmpty(null) is true.
                                AdConfig.setSplashCodeId(paramsMap.get("huawei")); // 使用splashCodeId字段存储开屏广告ID
                                AdConfig.setVivoId(paramsMap.get("vivo"));
                                AdConfig.setXiaomiId(paramsMap.get("xiaomi"));
                                AdConfig.setBannerCodeId(paramsMap.get("oppo")); // 使用bannerCodeId字段存储banner广告ID

                                //获取广告模式
                                AdConfig.adMode = configModel.getVacationNormal();
                                // The mode starts from the model's value and is overridden only
                                // when the map's adMode is exactly one of "1" to "5". Any other
                                // string, or none, keeps the model value.
                                String adMode = paramsMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3; // 关闭广告模式
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }

                                int newAdClose = configModel.getCloseAd();
                                // This branch can only set adBlocked to true, never clear it, so a
                                // block set earlier in the process stays.
                                if (newAdClose == 1 || AdConfig.adMode == 3) {
                                    AdConfig.adBlocked = true;
                                }
                                //广告安全状态
                                String pkgSecurityStatus = paramsMap.get("status"); // 使用 status 字段存储 pkgSecurityStatus
                                // The block check above runs before this reset, so mode 3 with
                                // status "0" stays blocked while the mode becomes 0. With a normal
                                // status, modes 3, 4 and 5 match none of the three tests and leave
                                // adIntervalMillis at its previous value, which starts at 120 s.
                                if ("0".equals(pkgSecurityStatus)) {
                                    // 审查不合格，设置120秒间隔，重写广告模式
                                    AdConfig.adMode = 0;
                                    AdActivity.adIntervalMillis = 2 * 60 * 1000; // 120秒
                                } else {
                                    // 审核状态正常，根据adMode设置广告间隔
                                    if (AdConfig.adMode == 0) {
                                        AdActivity.adIntervalMillis = 2 * 60 * 1000; // 120秒
                                    } else if (AdConfig.adMode == 1) {
                                        AdActivity.adIntervalMillis = 60 * 1000; // 60秒
                                    } else if (AdConfig.adMode == 2) {
                                        AdActivity.adIntervalMillis = 30 * 1000; // 30秒
                                    }
                                }
                                // 获取开屏广告配置：根据zol配置、adMode和渠道决定
                                if (TextUtils.isEmpty(paramsMap.get("zol")) && AdConfig.adMode != 4) {
                                    // zol为空且非模式4时显示开屏广告
                                    AdConfig.showSplash = true;
                                } else {
                                    // 否则仅非华为渠道显示开屏
                                    AdConfig.showSplash = !AdConfig.isHuawei();
                                }
                            } else {
                                // Unlike the success branch, this is a plain assignment, so
                                // closeAd 0 also clears an earlier block. Mode, interval, ids and
                                // splash flag keep their previous values.
                                AdConfig.adBlocked = configModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adBlocked = configModel.getCloseAd() == 1;
                        }
                        // Every handled response continues with the splash allowed. Only the flags
                        // set above can still stop it.
                        proceedToNext();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 请求失败时重试获取配置，超过次数后继续
                        if (retryCount > 2) {
                            // retryCount starts at 1 and is shared with fetchAdConfig. The first
                            // failure raises it to 2 and retries, the second raises it to 3 and
                            // retries, and the third sees 3 > 2 and proceeds, so at most three
                            // requests are made.
                            proceedToNext();
                        } else {
                            retryCount++;
                            fetchAdConfigByPackage();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void fetchAdConfig() {
        // 使用 appName 作为key获取配置
        RxHttpFormParam param = RxHttp.postForm("api/queryConfigByKey");
        // init only chooses this path when the stored app name is not "1" and a splash id is
        // already set.
        param.add("key", AdConfig.getAppName());

        //发起请求
        param.asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))//感知生命周期
                .subscribe(new DisposableObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel configModel) {
                        if (configModel.getCode() == 200) {

                            Map<String, String> paramsMap = configModel.getObj();
                            if (paramsMap != null) {
                                //广告安全状态
                                String pkgSecurityStatus = paramsMap.get("status"); // 使用 status 字段存储 pkgSecurityStatus
                                // 按渠道名取版本号，判断是否需要停止广告
                                String currentVersion = paramsMap.get(getString(R.string.UMENG_CHANNEL));
                                // The version is looked up under the channel name from the same
                                // string resource that isHuawei reads. Ads are blocked only when
                                // status is "0" and that entry equals the fixed version string,
                                // ignoring case.
                                if ("0".equals(pkgSecurityStatus)
                                        && "1.4.1".equalsIgnoreCase(currentVersion)) { // 当前版本是某个目标版本
                                    AdConfig.adBlocked = true; // 标记广告被屏蔽
                                }
                                //获取广告模式
                                AdConfig.adMode = configModel.getVacationNormal();
                                // From here on, the mode, block, interval and splash rules are the
                                // same as in fetchAdConfigByPackage.
                                String adMode = paramsMap.get("adMode");
                                if ("1".equals(adMode)) {
                                    AdConfig.adMode = 1;
                                } else if ("2".equals(adMode)) {
                                    AdConfig.adMode = 2;
                                } else if ("3".equals(adMode)) {
                                    AdConfig.adMode = 3; // 关闭广告模式
                                } else if ("4".equals(adMode)) {
                                    AdConfig.adMode = 4;
                                } else if ("5".equals(adMode)) {
                                    AdConfig.adMode = 5;
                                }

                                int newAdClose = configModel.getCloseAd();
                                if (newAdClose == 1 || AdConfig.adMode == 3) {
                                    AdConfig.adBlocked = true;
                                }
                                if ("0".equals(pkgSecurityStatus)) {
                                    // 审查不合格，设置120秒间隔，重写广告模式
                                    AdConfig.adMode = 0;
                                    AdActivity.adIntervalMillis = 2 * 60 * 1000; // 120秒
                                } else {
                                    // 审核状态正常，根据adMode设置广告间隔
                                    if (AdConfig.adMode == 0) {
                                        AdActivity.adIntervalMillis = 2 * 60 * 1000; // 120秒
                                    } else if (AdConfig.adMode == 1) {
                                        AdActivity.adIntervalMillis = 60 * 1000; // 60秒
                                    } else if (AdConfig.adMode == 2) {
                                        AdActivity.adIntervalMillis = 30 * 1000; // 30秒
                                    }
                                }
                                // 获取开屏广告配置：根据zol配置、adMode和渠道决定
                                if (TextUtils.isEmpty(paramsMap.get("zol")) && AdConfig.adMode != 4) {
                                    // zol为空且非模式4时显示开屏广告
                                    AdConfig.showSplash = true;
                                } else {
                                    // 否则仅非华为渠道显示开屏
                                    AdConfig.showSplash = !AdConfig.isHuawei();
                                }
                            } else {
                                // As in the package query, a null map or a non-200 code assigns
                                // adBlocked from closeAd alone, which can clear a block.
                                AdConfig.adBlocked = configModel.getCloseAd() == 1;
                            }
                        } else {
                            AdConfig.adBlocked = configModel.getCloseAd() == 1;
                        }
                        proceedToNext();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // 请求失败时重试获取配置，超过次数后继续
                        if (retryCount > 2) {
                            // The retry budget is the same shared counter, so a run allows three
                            // requests in total.
                            proceedToNext();
                        } else {
                            retryCount++;
                            fetchAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // ==================== 初始化分析统计 ====================

    /**
     * 初始化友盟统计
     */
    private void initAnalytics() {
        // The channel comes from the same string resource that AdConfig.isHuawei and fetchAdConfig
        // read, so the analytics channel matches the ad channel logic.
        UMConfigure.init(
                this,
                "YOUR_UMENG_APP_KEY",
                getString(R.string.UMENG_CHANNEL),
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
        );
        // In automatic page mode the SDK records activity pages without per-screen calls.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    private void proceedToNext() {
        // Both fetch paths pass true here. Only the ads-disabled branch of init passes false.
        showSplashAfterDelay(true);
    }

    private void showSplashAfterDelay(boolean allowSplash) {
        // A null or empty splash id blocks ads in general, not just the splash: banners and
        // interstitials check the same flag.
        if (TextUtils.isEmpty(AdConfig.getSplashCodeId())) {
            AdConfig.adBlocked = true;
        }
        // 延迟500ms再初始化广告SDK; a launcher the user has left by then goes no further.
        new Handler(getMainLooper()).postDelayed(() -> {
            if (!isFinishing()) {
                initAdSdk(allowSplash);
            }
        }, 500);
    }
}
