/*
 * Glide target that hands a loaded bitmap to both an ImageView and the chat SDK's loader listener,
 * and passes start and failure events on to that listener.
 */
package com.zaldenor.projection.screen.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.moor.imkf.listener.IMoorImageLoaderListener;

class ImageTarget extends CustomTarget<Bitmap> {
    /**
     * Either field may be null; each callback checks for null before use.
     */
    final ImageView view;
    final IMoorImageLoaderListener listener;

    ImageTarget(ImageView view, IMoorImageLoaderListener listener) {
        this.view = view;
        this.listener = listener;
    }


    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        if (view != null) {
            // Setting the image is queued on the view, while the listener below is told straight
            // away, so it can learn of completion before the image appears.
            view.post(new BitmapPoster(this, bitmap));
        }

        if (listener != null) {
            listener.onLoadComplete(bitmap);
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (listener != null) {
            listener.onLoadFailed(errorDrawable);
        }
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        if (listener != null) {
            listener.onLoadStarted(placeholder);
        }
    }
}
