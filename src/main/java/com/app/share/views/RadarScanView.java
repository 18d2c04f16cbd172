/*
 * Animates a radar with a Runnable that reposts itself: each step advances angle and invalidates,
 * and onDraw then draws three rings and a sweep-gradient disc rotated by that angle. start,
 * stopScan and detaching from the window decide whether the Runnable keeps posting, and the view
 * measures itself square unless it is given an exact height.
 */
package com.app.share.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Radar drawn behind the sender's picture while receivers are searched: three rings and a beam
 * that turns while the scan runs.
 */
public class RadarScanView extends View {

    private static final long FRAME_DELAY = 20;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint beamPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int angle = 0;
    private boolean scanning = false;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // Three degrees every 20 ms FRAME_DELAY makes 120 steps, about 2.4 seconds per turn
            // before drawing time; the modulo keeps angle between 0 and 359.
            angle = (angle + 3) % 360;
            invalidate();
            if (scanning) {
                postDelayed(this, FRAME_DELAY);
            }
        }
    };

    public RadarScanView(Context context) {
        this(context, null);
    }

    public RadarScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(Color.parseColor("#8FBBDEFB"));
    }

    /**
     * Starts turning the beam; a second call while running does nothing.
     */
    public void start() {
        // Without this guard a second call would post a second chain, and the beam would turn
        // twice as fast.
        if (scanning) return;
        scanning = true;
        post(turn);
    }

    /**
     * Stops the beam where it is.
     */
    public void stopScan() {
        scanning = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops reposting, so no frames stay queued for a view that is no longer attached.
        scanning = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : width;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Two pixels are taken off so the two-pixel ring stroke on the outer circle stays inside
        // the view; a view too small for that draws nothing.
        float radius = Math.min(cx, cy) - 2;
        if (radius <= 0) return;
        for (int i = 1; i <= 3; i++) {
            canvas.drawCircle(cx, cy, radius * i / 3f, ringPaint);
        }
        beamPaint.setShader(new SweepGradient(cx, cy, Color.TRANSPARENT, Color.parseColor("#6042A5F5")));
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawCircle(cx, cy, radius, beamPaint);
        canvas.restore();
    }
}
