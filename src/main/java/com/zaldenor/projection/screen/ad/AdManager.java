/*
 * Shared manager for banner and interstitial requests. getInstance keeps the instance only weakly,
 * so a new one may be built after garbage collection. Each call also creates the TTAdNative once
 * the SDK helper reports ready. Callers attach an activity before loading. loadBanner renders the
 * first express ad into a given container. showInterstitial either runs VipGate with the close
 * event as its callback or sends the user to registration or VipActivity. The close event reaches
 * the AdActivity and AdFragment subscribers.
 */
package com.zaldenor.projection.screen.ad;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.zaldenor.projection.screen.App;
import com.zaldenor.projection.screen.config.UserSession;
import com.zaldenor.projection.screen.loginAndVip.ui.RegisterActivity;
import com.zaldenor.projection.screen.loginAndVip.ui.VipActivity;
import com.zaldenor.projection.screen.loginAndVip.ui.VipGate;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 广告管理器（单例）
 */
public class AdManager {
    /**
     * This is the activity attached last, and both ad methods read it for their finishing checks
     * and launches.
     */
    private Activity activity = null;
    private static WeakReference<AdManager> instance = new WeakReference<>(null);

    public static AdManager getInstance() {
        AdManager adManager = instance.get();
        if (null == adManager) {
            adManager = new AdManager();
            instance = new WeakReference<>(adManager);
        }
        //确保 TTAdNative 已初始化
        if (null == adManager.adNative && AdSdkHelper.isReady()) {
            adManager.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
        return adManager;
    }

    private TTAdNative adNative = null;

    private AdManager() {
        if (AdSdkHelper.isReady()) {
            this.adNative = AdSdkHelper.getAdManager().createAdNative(App.getInstance());
        }
    }

    public AdManager attach(Activity a) {
        this.activity = a;
        return this;
    }

    public void loadBanner(ViewGroup container) {

        // No ad native means the SDK was not ready when this instance was built or last fetched,
        // so the banner is skipped silently.
        if (!AdConfig.adEnabled || AdConfig.adBlocked || adNative == null || activity == null || activity.isFinishing()) {
            return;
        }
        float expressViewWidth = ScreenUtils.getScreenWidthDp(activity);
        // The banner is 15% as tall as it is wide, e.g. 360 dp wide gives 54 dp.
        float expressViewHeight = (float) (expressViewWidth * 0.15);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Up to three ads are requested, but only the first is shown.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ttNativeExpressAd = list.get(0);
                // The rendered banner rotates its creatives every 15 seconds.
                ttNativeExpressAd.setSlideIntervalTime(15 * 1000);

                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {

                    }

                    @Override
                    public void onAdShow(View view, int type) {

                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Each successful render replaces whatever the container held, so repeated
                        // loads do not stack banners.
                        if (container != null) {
                            container.removeAllViews();
                            container.addView(view);//将广告的view放到要显示广告的父布局中即可
                        }
                    }
                });
                DislikeInfo dislikeInfo = ttNativeExpressAd.getDislikeInfo();
                // The custom dialog is attached only when the ad has filter words and the activity
                // is alive. Picking a reason empties the banner container.
                if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty() || activity == null || activity.isFinishing()) {
                    //没有过滤词 不处理
                } else {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setListener(value -> container.removeAllViews());
                    ttNativeExpressAd.setDislikeDialog(dislikeDialog);
                }
                // render is called last, after the listener and dialog are set, so onRenderSuccess
                // has a listener to reach.
                ttNativeExpressAd.render();
            }
        });
    }

    private void postAdCloseEvent() {
        // The default EventBus delivers the event to every registered AdActivity and AdFragment,
        // and each filters by pendingAdClass.
        EventBus.getDefault().post(new AdCloseEvent());
    }

    public void showInterstitial() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // 未启用广告功能
        if (!AdConfig.adEnabled) {
            // With ads disabled, the close event is posted immediately so the waiting screen goes
            // on as if an ad had closed.
            postAdCloseEvent();
            return;
        }
        // 广告未屏蔽时展示广告，否则引导登录或开通会员
        if (!AdConfig.adBlocked) {
            // postAdCloseEvent is passed to VipGate as the callback to run.
            VipGate.show(activity, this::postAdCloseEvent);
        } else {
            if (!UserSession.getInstance().isLoggedIn()) {
                RegisterActivity.launch(activity, true);
            } else {
                Intent intent = new Intent(activity, VipActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
