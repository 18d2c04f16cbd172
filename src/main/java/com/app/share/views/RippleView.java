/*
 * Draws three filled rings centred in the view, a third of a cycle apart, each growing from
 * nothing to the smaller half-side and fading as it grows. A self-reposting runnable advances the
 * shared phase and invalidates the view. onDraw turns that phase into each ring's radius and
 * alpha, and draws nothing unless startAnimation has set running.
 */
package com.app.share.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rings that grow out of the centre and fade, shown while the receiver waits for a sender.
 */
public class RippleView extends View {

    private static final long FRAME_DELAY = 30;
    private static final int RINGS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float phase = 0f;
    private boolean running = false;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Each frame adds 0.01, so one cycle is 100 frames of 30 ms, about 3 s; the modulo
            // wraps the phase back to 0 when it reaches 1.
            phase = (phase + 0.01f) % 1f;
            invalidate();
            if (running) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#42A5F5"));
    }

    /**
     * Starts the rings; a second call while running does nothing.
     */
    public void startAnimation() {
        if (running) return;
        running = true;
        post(step);
    }

    /**
     * Stops the rings and clears them.
     */
    public void stopAnimation() {
        running = false;
        removeCallbacks(step);
        phase = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(step);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Unless the height is exact, the view is made as tall as it is wide.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!running) return;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float maxRadius = Math.min(cx, cy);
        for (int i = 0; i < RINGS; i++) {
            // Ring i is offset by i/3. At phase 0.5 the rings sit at 0.5, 0.833 and 0.167, and a
            // ring reaching 1 wraps to 0 and restarts at the centre.
            float f = (phase + i / (float) RINGS) % 1f;
            // Alpha falls from 120 at the centre to 0 at the edge; at f 0.5 it is 60.
            paint.setAlpha((int) (120 * (1f - f)));
            canvas.drawCircle(cx, cy, maxRadius * f, paint);
        }
    }
}
