// Stand-in for the caller-ID SDK's round container (com.calldorado.android.ui.views.CircleRelativeViewgroup).
package com.calldorado.android.ui.views;

import android.content.Context;
import android.widget.RelativeLayout;

public class CircleRelativeViewgroup extends RelativeLayout {

    public CircleRelativeViewgroup(Context context) {
        super(context);
    }
}
