// Stand-in for the XuanImageView zoomable image view (com.allenxuan.xuanyihuang:xuanimageview), which is
// not served. Written from its callers (ImagePriview and the image_priview layout): an ImageView that fits
// its picture, zooms with a pinch, pans with a drag, and on a double tap steps between fitted and 2x zoom.
package com.allenxuan.xuanyihuang.xuanimageview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

public class XuanImageView extends AppCompatImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;
    private static final int DOUBLE_TAP_STEPS = 8;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private int doubleTapScaleRunnableDelay = 10;

    public XuanImageView(Context context) {
        this(context, null);
    }

    public XuanImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float scale = getZoom();
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                if (scale * factor < 1f) factor = 1f / scale;
                zoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getZoom() > 1f) {
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = getZoom() > 1f ? 1f : DOUBLE_TAP_SCALE;
                post(new ScaleStep(target, e.getX(), e.getY(), DOUBLE_TAP_STEPS));
                return true;
            }
        });
    }

    /**
     * Milliseconds between the steps of the double-tap zoom animation.
     */
    public void setDoubleTapScaleRunnableDelay(int delay) {
        doubleTapScaleRunnableDelay = delay;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        zoomMatrix.reset();
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Centres the picture and scales it to fit the view. */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        applyMatrix();
    }

    /** Keeps the zoomed picture over the view, then draws base and zoom together. */
    private void applyMatrix() {
        if (getZoom() <= 1f) {
            zoomMatrix.reset();
        } else {
            Drawable d = getDrawable();
            if (d != null) {
                RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                drawMatrix.set(baseMatrix);
                drawMatrix.postConcat(zoomMatrix);
                drawMatrix.mapRect(rect);
                float dx = 0, dy = 0;
                if (rect.width() >= getWidth()) {
                    if (rect.left > 0) dx = -rect.left;
                    else if (rect.right < getWidth()) dx = getWidth() - rect.right;
                }
                if (rect.height() >= getHeight()) {
                    if (rect.top > 0) dy = -rect.top;
                    else if (rect.bottom < getHeight()) dy = getHeight() - rect.bottom;
                }
                zoomMatrix.postTranslate(dx, dy);
            }
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        setImageMatrix(drawMatrix);
    }

    /** One step of the double-tap zoom; posts the next until the target scale is reached. */
    private class ScaleStep implements Runnable {
        private final float target;
        private final float x;
        private final float y;
        private final int stepsLeft;

        ScaleStep(float target, float x, float y, int stepsLeft) {
            this.target = target;
            this.x = x;
            this.y = y;
            this.stepsLeft = stepsLeft;
        }

        @Override
        public void run() {
            float scale = getZoom();
            float next = stepsLeft <= 1 ? target : scale + (target - scale) / stepsLeft;
            zoomMatrix.postScale(next / scale, next / scale, x, y);
            applyMatrix();
            if (stepsLeft > 1) {
                postDelayed(new ScaleStep(target, x, y, stepsLeft - 1), doubleTapScaleRunnableDelay);
            }
        }
    }
}
