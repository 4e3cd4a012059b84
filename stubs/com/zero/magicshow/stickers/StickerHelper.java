/*
 * Stand-in for MagicShow's StickerHelper (library not served): puts an image or a text sticker in
 * the middle of a StickerView.
 */
package com.zero.magicshow.stickers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public final class StickerHelper {
    private StickerHelper() {
    }

    public static void addImageSticker(StickerView view, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), resId);
        if (bitmap != null) {
            view.addSticker(bitmap);
        }
    }

    public static void addTextSticker(StickerView view, String text, int color, int alpha) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(48 * view.getResources().getDisplayMetrics().density / 2);
        paint.setColor(color);
        paint.setAlpha(alpha);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width() + 8), Math.max(1, bounds.height() + 8), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, 4 - bounds.left, 4 - bounds.top, paint);
        view.addSticker(bitmap);
    }
}
