/*
 * Stand-in for AndroidPicker ColorPicker's listener (library not served).
 */
package com.github.gzuliyujiang.colorpicker;

public interface OnColorPickedListener {
    void onColorPicked(int pickedColor);
}
