/*
 * A TextView that loads the regular font asset and applies it as its typeface, and every one of
 * its constructors ends in this same font setup.
 */
package com.cytezo.shareall.internet_blocker.fonts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The asset load is skipped in the layout editor preview, where the view keeps the default
        // typeface.
        if (!isInEditMode()) {
            Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/SFUITEXT-REGULAR.TTF");
            setTypeface(tf);
        }
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    public CustomTextView(Context context) {
        super(context);
        init();
    }
}
