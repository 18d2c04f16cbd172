/*
 * Reads the default display's metrics once and caches width, height and density in static fields.
 * Later calls return the cached width without reading the display again.
 */
package app.duplicate.ui2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float density = 0;

    public static int getScreenWidth(Context context) {
        // Cache check: zero means nothing has been read yet.
        if (screenWidth > 0) {
            return screenWidth;
        }
        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
        density = outMetrics.density;
        return screenWidth;
    }

}
