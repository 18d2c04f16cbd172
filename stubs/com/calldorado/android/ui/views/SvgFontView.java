// Stand-in for the caller-ID SDK's icon-font view (com.calldorado.android.ui.views.SvgFontView).
// The SDK's icon font is not bundled, so the phone glyph (U+E91E) is shown as the telephone sign.
package com.calldorado.android.ui.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class SvgFontView extends TextView {

    public SvgFontView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setIcon(String glyph) {
        setText("\ue91e".equals(glyph) ? "\u260e" : glyph);
    }
}
