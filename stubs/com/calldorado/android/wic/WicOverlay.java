// Stand-in for the caller-ID SDK's in-call window ("WIC", com.calldorado.android.wic.WicOverlay): a
// small floating window during a call holding the host app's registered in-call view
// (Calldorado.setWicCustomView). It needs the draw-over-apps grant.
package com.calldorado.android.wic;

import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.calldorado.Calldorado;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ui.views.custom.CalldoradoCustomView;

public final class WicOverlay {

    private static View shown;

    private WicOverlay() {
    }

    /** Shows the registered in-call view at the screen's right edge, once per call. */
    public static void show(Context context) {
        CalldoradoCustomView wicView = Calldorado.getWicCustomView();
        if (shown != null || wicView == null || !Settings.canDrawOverlays(context)) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        shown = wicView.getRootView();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).addView(shown, params);
        CalldoradoLogger.debug("WicOverlay", "shown");
    }

    public static void hide(Context context) {
        if (shown != null) {
            ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).removeView(shown);
            shown = null;
        }
    }
}
