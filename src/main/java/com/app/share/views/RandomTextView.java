/*
 * Keeps devices and places as parallel lists, one random spot per device, and builds bubble views
 * from devices only when show is called. onLayout puts child i either at its stored spot or on an
 * even ring, clamped inside the view. Each bubble's click passes its own device to the listener
 * set at tap time.
 */
package com.app.share.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.connection.DeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows each found device as a tappable bubble with its name, scattered over the radar. Devices
 * are added with showDevice and drawn by show; a tap reports the device to the listener.
 */
public class RandomTextView extends FrameLayout {

    /**
     * Listener for a tap on a device bubble.
     */
    public interface DeviceSelectListener {
        void onDeviceSelected(DeviceInfo deviceInfo);
    }

    /**
     * Mode 1 scatters the bubbles at random places; any other mode sets them evenly on a ring.
     */
    public static final int MODE_RANDOM = 1;

    /**
     * Index i of devices, of places and of the children after show all refer to one device. This
     * is why showDevice adds a place only for a new device and clear empties both lists.
     */
    private final List<DeviceInfo> devices = new ArrayList<>();
    private final List<float[]> places = new ArrayList<>();
    private final Random random = new Random();
    private int mode = MODE_RANDOM;
    /**
     * Read when a bubble is tapped, so a listener set after show still gets taps; while it is
     * null, taps do nothing.
     */
    private DeviceSelectListener listener;

    public RandomTextView(Context context) {
        super(context);
    }

    public RandomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RandomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOnRippleViewClickListener(DeviceSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the device, or replaces the entry equal to it; shown at the next show().
     */
    public void showDevice(DeviceInfo device) {
        // Matching uses DeviceInfo's equals, and a replaced device keeps its earlier place.
        int index = devices.indexOf(device);
        if (index >= 0) {
            devices.set(index, device);
        } else {
            devices.add(device);
            // Each fraction lies from 0.1 up to, but not including, 0.7 of the width or height,
            // and gives the bubble's top-left corner.
            places.add(new float[]{0.1f + random.nextFloat() * 0.6f, 0.1f + random.nextFloat() * 0.6f});
        }
    }

    /**
     * Builds one bubble per device.
     */
    public void show() {
        // Each call discards the old bubbles and rebuilds one per device, so child order follows
        // devices.
        removeAllViews();
        for (int i = 0; i < devices.size(); i++) {
            final DeviceInfo device = devices.get(i);
            TextView bubble = new TextView(getContext());
            bubble.setText(device.getDevice());
            bubble.setTextColor(Color.WHITE);
            bubble.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            bubble.setGravity(Gravity.CENTER);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            bubble.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(pad * 2);
            background.setColor(Color.parseColor("#1E88E5"));
            bubble.setBackground(background);
            bubble.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeviceSelected(device);
                    }
                }
            });
            addView(bubble, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Forgets every device and removes the bubbles.
     */
    public void clear() {
        devices.clear();
        places.clear();
        removeAllViews();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float fx;
            float fy;
            // Any child without a stored place goes to the ring, and so does every child when mode
            // is not MODE_RANDOM. Mode is read here, so setMode takes effect at the next layout
            // pass.
            if (mode == MODE_RANDOM && i < places.size()) {
                fx = places.get(i)[0];
                fy = places.get(i)[1];
            } else {
                // With 4 children, child 1 gets a = π/2, so fx = 0.4 and fy = 0.7; the ring spans
                // the same 0.1 to 0.7 range as the random places.
                double a = 2 * Math.PI * i / Math.max(1, count);
                fx = (float) (0.4 + 0.3 * Math.cos(a));
                fy = (float) (0.4 + 0.3 * Math.sin(a));
            }
            // With width 1000, a child 200 wide and fx 0.69, this gives min(690, 800) = 690; a
            // child wider than the view gets x = 0.
            int x = Math.max(0, Math.min((int) (fx * width), width - child.getMeasuredWidth()));
            int y = Math.max(0, Math.min((int) (fy * height), height - child.getMeasuredHeight()));
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
