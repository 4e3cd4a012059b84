/*
 * Runs a pending action either at once or after a full-screen video ad. A VIP user, or an ad SDK
 * that is not ready, gets the callback straight away. Otherwise the ad is loaded for the activity,
 * and the callback runs when the ad is closed or when loading fails.
 */
package com.zaldenor.projection.screen.loginAndVip.ui;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.zaldenor.projection.screen.ad.AdConfig;
import com.zaldenor.projection.screen.ad.AdSdkHelper;
import com.zaldenor.projection.screen.config.UserSession;

/**
 * The gate before a save: a VIP passes at once; others see an interstitial ad, and the callback
 * runs when it closes or fails to load.
 */
public class VipGate {
    public static void show(Activity activity, Runnable callback) {
        if (UserSession.getInstance().isVip() || !AdSdkHelper.isReady()) {
            callback.run();
            return;
        }
        AdSlot slot = new AdSlot.Builder().setCodeId(AdConfig.getBannerCodeId()).build();
        AdSdkHelper.getAdManager().createAdNative(activity).loadFullScreenVideoAd(slot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error still lets the action go ahead, so a failed ad does not hold it up.
                callback.run();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                // If the activity is already finishing when the ad arrives, no ad is shown and the
                // callback is not run.
                if (activity.isFinishing()) {
                    return;
                }
                ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdClose() {
                        // Only closing the ad continues the action; showing it does nothing.
                        callback.run();
                    }
                });
                ad.showFullScreenVideoAd(activity);
            }
        });
    }
}
