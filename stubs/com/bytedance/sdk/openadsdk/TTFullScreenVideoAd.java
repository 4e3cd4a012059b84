/*
 * Stand-in for the ad SDK's full-screen (interstitial) ad (not served): a placeholder dialog whose
 * close button ends it.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    /**
     * Only show and close are reported here, while the SDK's listener also has video bar click,
     * skip and video-complete callbacks.
     */
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(PlaceholderAd.view(activity, ViewGroup.LayoutParams.MATCH_PARENT, () -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onAdClose();
            }
        }));
        dialog.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
