/*
 * Shows a non-cancelable privacy and user-agreement dialog until the user accepts it, and records
 * acceptance in the "privacy" shared preferences. showPrivacy builds the message with two
 * clickable links that open PrivacyActivity. It keeps one dialog per activity, so repeated calls
 * reuse it, and it reports the button choice to the caller's listener. Declining stores nothing,
 * so the dialog comes back on the next call.
 */
package com.zaldenor.projection.screen.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zaldenor.projection.screen.activity.PrivacyActivity;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The first-start privacy dialog. Once accepted it is not shown again.
 */
public class PrivacyDialog {
    private static final String PREFS = "privacy";
    private static final String KEY_ACCEPTED = "accepted";
    /** The dialog shown for each activity, so a second call while it is up shows no other. */
    private static final Map<Activity, AlertDialog> SHOWN = new WeakHashMap<>();

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    /** Shows the dialog unless it was accepted before; returns whether it is showing. */
    public static boolean showPrivacy(Activity activity, OnClickBottomListener listener) {
        if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false)) {
            return false;
        }
        AlertDialog shown = SHOWN.get(activity);
        // A dialog still up for this activity counts as showing; one that was dismissed is
        // replaced by a new dialog.
        if (shown != null && shown.isShowing()) {
            return true;
        }
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请您仔细阅读");
        // The intro has 11 characters, so the privacy link spans 11 to 17, 和 sits at 17, and the
        // agreement link spans 18 to 24.
        link(text, "《隐私政策》", activity, 0);
        text.append("和");
        link(text, "《用户协议》", activity, 1);
        text.append("，点击“同意”即表示您已阅读并同意全部条款。");
        TextView message = new TextView(activity);
        message.setPadding(48, 32, 48, 0);
        message.setText(text);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        // Not cancelable, so back and outside taps cannot dismiss it; only a button choice closes
        // it.
        SHOWN.put(activity, new AlertDialog.Builder(activity)
                .setTitle("隐私政策和用户协议")
                .setView(message)
                .setCancelable(false)
                .setNegativeButton("不同意", (dialog, which) -> listener.onNegtiveClick())
                .setPositiveButton("同意", (dialog, which) -> {
                    // The flag is saved before the listener runs, so a listener that calls
                    // showPrivacy again already sees it accepted.
                    activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, true).apply();
                    listener.onPositiveClick();
                })
                .show());
        return true;
    }

    private static void link(SpannableStringBuilder text, String label, Activity activity, int type) {
        int start = text.length();
        text.append(label);
        // EXCLUSIVE_EXCLUSIVE keeps text appended after the label, such as 和, out of the link.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.launch(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
