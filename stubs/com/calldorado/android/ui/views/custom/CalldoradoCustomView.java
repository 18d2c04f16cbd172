// Stand-in for the caller-ID SDK's custom-view base (com.calldorado.android.ui.views.custom.CalldoradoCustomView):
// the host app subclasses it and registers it (Calldorado.setAftercallCustomView); the after-call
// screen adds getRootView() under the caller card.
package com.calldorado.android.ui.views.custom;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

public abstract class CalldoradoCustomView {

    private final Context context;

    public CalldoradoCustomView(Context context) {
        this.context = context;
    }

    /** Builds the view the SDK shows. */
    public abstract View getRootView();

    /** dp to whole pixels. */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
