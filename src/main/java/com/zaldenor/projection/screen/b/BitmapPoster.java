/*
 * Sets a decoded bitmap on the target's view when run; it is posted through that view so the call
 * happens on the view's thread.
 */
package com.zaldenor.projection.screen.b;

import android.graphics.Bitmap;

class BitmapPoster implements Runnable {
    final ImageTarget target;
    final Bitmap bitmap;

    BitmapPoster(ImageTarget target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        target.view.setImageBitmap(bitmap);
    }
}
