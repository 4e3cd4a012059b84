/*
 * Supplies the preset colours as ARGB ints in a fixed order, building a new list on each call so
 * that a caller may change its copy.
 */
package com.zaldenor.projection.screen.util;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class ColorUtils {
    /** The preset colours; the last entry stands for the colour picker. */
    public static List<Integer> getColor() {
        List<Integer> colors = new ArrayList<>();
        colors.add(Color.BLACK);
        colors.add(Color.WHITE);
        colors.add(Color.RED);
        colors.add(Color.parseColor("#FF9800"));
        colors.add(Color.YELLOW);
        colors.add(Color.GREEN);
        colors.add(Color.BLUE);
        colors.add(Color.parseColor("#9C27B0"));
        // Must stay last, as it is the picker entry.
        colors.add(Color.GRAY);
        return colors;
    }
}
