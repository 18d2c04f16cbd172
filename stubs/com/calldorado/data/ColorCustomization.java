// Stand-in for the caller-ID SDK's colour settings (com.calldorado.data.ColorCustomization): the
// caller-info card's gradient and text colours, spam in reds.
package com.calldorado.data;

import android.content.Context;
import android.graphics.Color;

public class ColorCustomization {

    public ColorCustomization(Context context) {
    }

    public int getGradientStartColor(boolean spam) {
        return spam ? Color.parseColor("#B71C1C") : Color.parseColor("#1565C0");
    }

    public int getGradientEndColor(boolean spam) {
        return spam ? Color.parseColor("#E53935") : Color.parseColor("#42A5F5");
    }

    public int getTextColor(boolean spam) {
        return Color.WHITE;
    }

    public int getNameTextColor() {
        return Color.WHITE;
    }

    public int getSearchBackgroundColor(boolean spam) {
        return spam ? Color.parseColor("#FFEBEE") : Color.parseColor("#E3F2FD");
    }
}
