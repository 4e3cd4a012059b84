/*
 * Stand-in for Doodle's DoodleOnTouchGestureListener (library not served): turns a finger's path
 * into a stroke on the view.
 */
package cn.hzw.doodle;

import android.view.MotionEvent;

public class DoodleOnTouchGestureListener {
    private final DoodleView view;

    /**
     * This stub ignores the callback; the library reports item selection to it.
     */
    public DoodleOnTouchGestureListener(DoodleView view, Object callback) {
        this.view = view;
    }

    boolean onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.startStroke(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                view.continueStroke(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.continueStroke(event.getX(), event.getY());
                return true;
            default:
                return false;
        }
    }
}
