/*
 * Stand-in for Doodle's DoodleView (library not served): shows the background bitmap, draws
 * free-hand strokes from touch in the pen's colour and size (the eraser brings the background
 * back), and on save() renders background and strokes into one bitmap for onSaved.
 */
package cn.hzw.doodle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import cn.hzw.doodle.core.IDoodle;

public class DoodleView extends View implements IDoodle {
    private final Bitmap background;
    private final Bitmap strokes;
    private final Canvas strokeCanvas;
    private final IDoodleListener listener;
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DoodleTouchDetector detector;
    private DoodlePen pen = DoodlePen.BRUSH;
    private DoodleShape shape = DoodleShape.HAND_WRITE;
    private DoodleColor color = new DoodleColor(0xFF000000);
    private float size = 10f;
    private boolean editMode;
    private boolean ready;
    private Path path;
    private float lastX;
    private float lastY;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.background = bitmap;
        this.listener = listener;
        this.strokes = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        this.strokeCanvas = new Canvas(strokes);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        toView.setRectToRect(new RectF(0, 0, background.getWidth(), background.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        toView.invert(toBitmap);
        if (!ready && w > 0 && h > 0) {
            ready = true;
            listener.onReady(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(background, toView, null);
        canvas.drawBitmap(strokes, toView, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !editMode && detector != null && detector.onTouchEvent(event);
    }

    void startStroke(float x, float y) {
        float[] p = mapToBitmap(x, y);
        path = new Path();
        path.moveTo(p[0], p[1]);
        lastX = p[0];
        lastY = p[1];
    }

    void continueStroke(float x, float y) {
        if (path == null) {
            return;
        }
        float[] p = mapToBitmap(x, y);
        path.quadTo(lastX, lastY, (lastX + p[0]) / 2, (lastY + p[1]) / 2);
        path.lineTo(p[0], p[1]);
        lastX = p[0];
        lastY = p[1];
        paint.setStrokeWidth(size);
        if (pen == DoodlePen.ERASER) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setXfermode(null);
            paint.setColor(color.getColor());
        }
        strokeCanvas.drawPath(path, paint);
        invalidate();
    }

    private float[] mapToBitmap(float x, float y) {
        float[] p = {x, y};
        toBitmap.mapPoints(p);
        return p;
    }

    /** Renders the background with the strokes and hands the result to onSaved. */
    public void save() {
        Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0, 0, null);
        canvas.drawBitmap(strokes, 0, 0, null);
        // This stub passes onSaved a null callback, where the library passes a Runnable for the
        // listener to run once it is done with the bitmap.
        listener.onSaved(this, result, null);
    }

    public void setDefaultTouchDetector(DoodleTouchDetector detector) {
        this.detector = detector;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public DoodlePen getPen() {
        return pen;
    }

    public void setPen(DoodlePen pen) {
        this.pen = pen;
    }

    public DoodleShape getShape() {
        return shape;
    }

    public void setShape(DoodleShape shape) {
        this.shape = shape;
    }

    public DoodleColor getColor() {
        return color;
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    @Override
    public float getSize() {
        return size;
    }

    public void setSize(float size) {
        this.size = size;
    }
}
