/*
 * A Switch that re-tints its thumb and track each time setChecked runs. When checked, both parts
 * get the first colour; when unchecked, the thumb keeps that colour and the track takes the
 * second.
 */
package com.calldorado.android.ui.Resources;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.widget.Switch;

import com.calldorado.android.CalldoradoLogger;

public class CustomizedSwitch extends Switch {


    public CustomizedSwitch(Context context) {
        super(context);
    }

    public final void updateColors(boolean newValue) {
        CalldoradoLogger.info("CustomizedSwitch", "changeColor");
        // Below API 16 the tint is skipped, and the switch keeps its stock look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                int thumbColor;
                int trackColor;
                if (newValue) {

                    int colorPaleYellow = Color.parseColor("#EAF1BA");

                    thumbColor = colorPaleYellow;
                    trackColor = colorPaleYellow;
                } else {
                    int colorPaleYellow = Color.parseColor("#EAF1BA");
                    int colorYellowRed = Color.parseColor("#F2CC27");

                    thumbColor = colorPaleYellow;
                    trackColor = colorYellowRed;
                }

                // MULTIPLY combines the tint with the drawable's own pixels, so the drawable also
                // shapes the final colour.
                getThumbDrawable().setColorFilter(thumbColor, PorterDuff.Mode.MULTIPLY);

                getTrackDrawable().setColorFilter(trackColor, PorterDuff.Mode.MULTIPLY);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setChecked(boolean newValue) {
        // User taps also reach this method, because CompoundButton.toggle calls setChecked.
        super.setChecked(newValue);
        updateColors(newValue);


    }
}
