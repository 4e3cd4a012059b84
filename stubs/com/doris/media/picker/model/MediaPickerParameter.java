/*
 * Stand-in for the media picker's MediaPickerParameter (library not served): what to pick and how
 * many.
 */
package com.doris.media.picker.model;

import java.util.ArrayList;

public class MediaPickerParameter {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private int type = TYPE_IMAGE;
    private int max = 1;
    private int min = 1;
    private int spanCount = 4;
    private int requestCode;
    private ArrayList<MediaModel> pickerData = new ArrayList<>();

    public MediaPickerParameter video() {
        type = TYPE_VIDEO;
        return this;
    }

    public MediaPickerParameter audio() {
        type = TYPE_AUDIO;
        return this;
    }

    public MediaPickerParameter max(int max) {
        this.max = max;
        return this;
    }

    public MediaPickerParameter min(int min) {
        this.min = min;
        return this;
    }

    public MediaPickerParameter spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public MediaPickerParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public MediaPickerParameter pickerData(ArrayList<MediaModel> data) {
        this.pickerData = new ArrayList<>(data);
        return this;
    }

    public int getType() {
        return type;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
