/*
 * Stand-in for the customer-service SDK's image loader interface (not served): the app hands in its
 * own loader.
 */
package com.moor.imkf.listener;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface IMoorImageLoader {
    void clear(ImageView view);

    void loadImage(boolean isGif, boolean isThumbnail, String imgUrl, ImageView view, int maxWidth, int maxHeight,
                   float roundingRadius, Drawable placeholder, Drawable error, IMoorImageLoaderListener listener);

    void loadVideoImage(String videoURL, ImageView view, int maxWidth, int maxHeight, int timeDurationUs,
                        float roundingRadius, IMoorImageLoaderListener listener);
}
