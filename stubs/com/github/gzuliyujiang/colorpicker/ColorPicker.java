/*
 * Stand-in for AndroidPicker's ColorPicker (library not served): a dialog with red, green and blue
 * bars and a preview; OK hands the colour to the listener. setInitColor sets the starting colour,
 * setOnColorPickListener the listener.
 */
package com.github.gzuliyujiang.colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.view.View;

public class ColorPicker {
    private final Activity activity;
    private int color = Color.BLACK;
    private OnColorPickedListener listener;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public void setInitColor(int initColor) {
        color = initColor;
    }

    public void setOnColorPickListener(OnColorPickedListener listener) {
        this.listener = listener;
    }

    /**
     * Picks with red, green and blue bars from 0 to 255, while the library's picker uses colour
     * gradient panels.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(activity);
        preview.setBackgroundColor(color);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};
        for (int i = 0; i < 3; i++) {
            final int channel = i;
            SeekBar bar = new SeekBar(activity);
            bar.setMax(255);
            bar.setProgress(rgb[i]);
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    rgb[channel] = progress;
                    color = Color.rgb(rgb[0], rgb[1], rgb[2]);
                    preview.setBackgroundColor(color);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            layout.addView(bar);
        }
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) {
                        listener.onColorPicked(color);
                    }
                })
                .show();
    }
}
