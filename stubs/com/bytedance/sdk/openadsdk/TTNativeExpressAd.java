/*
 * Stand-in for the ad SDK's express (banner) ad (not served): render() hands a placeholder view to
 * the listener; its close button opens the dislike dialog when one is set. It carries a few dislike
 * reasons, one with second-level options.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    private final Context context;
    private final int height;
    private ExpressAdInteractionListener listener;
    private TTDislikeDialogAbstract dislikeDialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    TTNativeExpressAd(Context context, int height) {
        this.context = context;
        this.height = height;
    }

    public void setSlideIntervalTime(int millis) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public DislikeInfo getDislikeInfo() {
        List<FilterWord> words = new ArrayList<>();
        words.add(new FilterWord("不感兴趣"));
        FilterWord blocked = new FilterWord("屏蔽");
        blocked.addOption(new FilterWord("屏蔽该广告主"));
        blocked.addOption(new FilterWord("屏蔽此类内容"));
        words.add(blocked);
        words.add(new FilterWord("内容质量差"));
        return new DislikeInfo(words);
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        this.dislikeDialog = dialog;
    }

    public void render() {
        View view = PlaceholderAd.view(context, height, () -> {
            if (dislikeDialog != null) {
                dislikeDialog.show();
            }
        });
        if (listener != null) {
            listener.onRenderSuccess(view, 0, height);
            listener.onAdShow(view, 1);
        }
    }
}
