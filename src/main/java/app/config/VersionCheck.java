package app.config;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The engine's version step: compares the version the server names with the installed one.
 */
public class VersionCheck {

    /**
     * Told when the version answer has been handled, so the engine goes on to its master request.
     */
    public interface Callback {
        void onVersionChecked();
    }

    /**
     * True when the server's version code is higher than the installed app's. A server version that
     * is not a number never counts as newer.
     */
    public static boolean isNewer(Context context, String serverVersion) {
        try {
            long installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return Long.parseLong(serverVersion.trim()) > installed;
        } catch (NumberFormatException | PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
