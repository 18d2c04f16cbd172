package common.util.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.cytezo.shareall.ShareAllApplication;

import java.util.Locale;
import java.util.UUID;

/**
 * Device and app facts sent with the update-check request.
 */
public class AppUtils {

    public static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }

    public static String getCountry(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }

    /**
     * This app's versionName, or "" when it cannot be read.
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device as "manufacturer model".
     */
    public static String getDeviceVersion(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * The screen size in pixels as "widthxheight".
     */
    public static String getScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The launch count kept under "launch_count" in the default preferences.
     */
    public static String getLaunchCount() {
        return String.valueOf(PreferenceManager.getDefaultSharedPreferences(ShareAllApplication.getInstance())
                .getInt("launch_count", 0));
    }
}
