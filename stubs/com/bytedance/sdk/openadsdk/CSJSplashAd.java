/*
 * Stand-in for the ad SDK's splash ad (not served): a placeholder that fills the container until
 * its close button is pressed or its 3 s countdown ends.
 */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class CSJSplashAd {
    private SplashAdListener listener;
    private boolean closed;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    private void close(int closeType) {
        if (!closed && listener != null) {
            closed = true;
            listener.onSplashAdClose(this, closeType);
        }
    }

    public void showSplashView(ViewGroup container) {
        container.removeAllViews();
        container.addView(PlaceholderAd.view(container.getContext(), ViewGroup.LayoutParams.MATCH_PARENT, () -> close(1)));
        container.postDelayed(() -> close(2), 3000);
        container.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
    }
}
