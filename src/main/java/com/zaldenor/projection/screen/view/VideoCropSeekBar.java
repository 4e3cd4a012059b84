/*
 * Draws a crop bar over a video's length and lets a drag move its start or end handle.
 * setCropMaxInterval sets the length and resets the range. xOf and millisAt convert between
 * milliseconds and x positions on the track, which lies between the two handle widths.
 * onTouchEvent picks a handle on touch down and keeps the range in order, and the getters expose
 * the kept range.
 */
package com.zaldenor.projection.screen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The video crop bar: two handles over the video's length. leftSlideSecond and rightSlideSecond are
 * the kept range's start and end in milliseconds.
 */
public class VideoCropSeekBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long maxInterval;
    private long leftSlideSecond;
    private long rightSlideSecond;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture.
     */
    private boolean draggingLeft;

    public VideoCropSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoUri(Uri uri) {
    }

    /** The video's length in ms; the range starts as the whole video. */
    public void setCropMaxInterval(long millis) {
        maxInterval = millis;
        leftSlideSecond = 0;
        rightSlideSecond = millis;
        invalidate();
    }

    public long getLeftSlideSecond() {
        return leftSlideSecond;
    }

    public long getRightSlideSecond() {
        return rightSlideSecond;
    }

    private float handleWidth() {
        return getHeight() / 3f;
    }

    private float xOf(long millis) {
        float track = getWidth() - 2 * handleWidth();
        // Example: a width of 300 and a height of 30 give handles 10 wide and a track of 280; with
        // 10000 ms, 5000 ms maps to 10 + 140 = 150. With no length set, every time maps to the
        // track start.
        return handleWidth() + (maxInterval == 0 ? 0 : track * millis / maxInterval);
    }

    private long millisAt(float x) {
        float track = getWidth() - 2 * handleWidth();
        // A view too narrow for two handles has no track, so every touch maps to 0.
        if (track <= 0) {
            return 0;
        }
        // The inverse of xOf, clamped to 0..maxInterval: x 150 gives 5000 ms, and touches past
        // either end give 0 or the full length.
        return Math.max(0, Math.min(maxInterval, (long) ((x - handleWidth()) / track * maxInterval)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.rgb(0x4E, 0x58, 0xF5));
        canvas.drawRect(xOf(leftSlideSecond), 0, xOf(rightSlideSecond), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // The left handle is drawn just before its time and the right one just after, so neither
        // covers the selected range.
        canvas.drawRect(xOf(leftSlideSecond) - handleWidth(), 0, xOf(leftSlideSecond), getHeight(), paint);
        canvas.drawRect(xOf(rightSlideSecond), 0, xOf(rightSlideSecond) + handleWidth(), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        long at = millisAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A tie, such as both handles at the same time, goes to the left handle.
            draggingLeft = Math.abs(at - leftSlideSecond) <= Math.abs(at - rightSlideSecond);
        }
        if (draggingLeft) {
            // Each handle stops at the other, so left never passes right.
            leftSlideSecond = Math.min(at, rightSlideSecond);
        } else {
            rightSlideSecond = Math.max(at, leftSlideSecond);
        }
        invalidate();
        // Consuming every event keeps the drag's move events coming.
        return true;
    }
}
