/*
 * Reads pixel size from the context's current display metrics and converts pixels to dp by
 * dividing by the screen density.
 */
package com.zaldenor.projection.screen.ad;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidthDp(Context context) {
        return pxToDp(context, getScreenWidth(context));
    }

    public static float pxToDp(Context context, float px) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // E.g. 1080 px at density 3.0 gives 360 dp.
        return px / metrics.density;
    }
}
