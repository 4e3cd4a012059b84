/*
 * Base class for activities that show ads. When the layout has a bannerView container, it shows a
 * time-throttled banner. It also routes interstitial requests. The static fields are shared by all
 * subclasses: pendingAdClass records which screen asked for an interstitial, and the timestamps
 * and interval throttle banners. showInterstitialAd stores its class name and asks AdManager. When
 * AdManager posts an AdCloseEvent, each registered screen compares that name with its own class
 * and the match runs onAdDismissed.
 */
package com.zaldenor.projection.screen.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.zaldenor.projection.screen.R;
import com.zaldenor.projection.screen.config.UserSession;
import com.zaldenor.projection.screen.base.BaseActivity;
import com.zaldenor.projection.screen.loginAndVip.ui.RegisterActivity;
import com.zaldenor.projection.screen.loginAndVip.ui.VipActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 广告Activity基类
 * <p>
 * 继承此类的Activity自动获得：
 * 1. 横幅广告自动显示
 */
public abstract class AdActivity extends BaseActivity {
    /**
     * Holds one class name at a time, so a newer request overwrites an older one still pending.
     */
    public static String pendingAdClass = null;
    private final static int INTERVAL_MILLIS = 2 * 60 * 1000; // 120秒

    public static long adIntervalMillis = INTERVAL_MILLIS;
    public static long lastInterstitialTime = 0;
    public static long lastBannerTime = 0;

    // 广告关闭事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // The event carries no data, so the class-name match decides which screen reacts. Clearing
        // it first stops a later event from running the callback again.
        if (getClass().getName().equals(pendingAdClass)) {
            pendingAdClass = null;
            onAdDismissed();
        }
    }

    protected void onAdDismissed() {
    }

    /**
     * 跳转广告
     */
    protected void showInterstitialAd() {
        // With ads off or blocked: a logged-out user goes to registration, a VIP gets
        // onAdDismissed at once, and others are sent to VipActivity. pendingAdClass is not set on
        // this path.
        if (!AdConfig.adEnabled || AdConfig.adBlocked) {
            if (!UserSession.getInstance().isLoggedIn()) {
                RegisterActivity.launch(this, true);
            } else {
                if (UserSession.getInstance().isVip()) {
                    onAdDismissed();
                } else {
                    Intent intent = new Intent(activity, VipActivity.class);
                    activity.startActivity(intent);
                }
            }
            return;

        }

        // 设置页面的类名
        pendingAdClass = this.getClass().getName();
        AdManager adManager = AdManager.getInstance();
        adManager.attach(activity);
        adManager.showInterstitial();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate so the adClose subscriber exists before any
        // interstitial can be requested.
        registerEventBus();
        // Only layouts that include bannerView get a banner.
        ViewGroup container = findViewById(R.id.bannerView); // 布局中可选的横幅容器
        if (container != null) {
            showBannerAd(container);
        }
    }

    private void showBannerAd(ViewGroup container) {
        if (!AdConfig.adEnabled || AdConfig.adBlocked || (AdConfig.isHuawei() && AdConfig.adMode == 5)) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Example: with a 60 000 ms interval and the last banner at 100 000, a screen opened at
        // 130 000 gets a difference of 30 000, which is less than 60 000, so no banner. The
        // timestamp moves only when the check passes, before the load result is known.
        if (currentTime - lastBannerTime < adIntervalMillis) {
            return;
        }
        lastBannerTime = currentTime;

        AdManager adManager = AdManager.getInstance();
        adManager.attach(this);
        adManager.loadBanner(container);
    }
}
