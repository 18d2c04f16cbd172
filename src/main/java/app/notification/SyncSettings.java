package app.notification;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device settings the update notification depends on: auto-sync and a network connection.
 */
public class SyncSettings {
    public final Context context;

    public SyncSettings(Context context) {
        this.context = context;
    }

    /**
     * The device-wide auto-sync switch; with it off, background update notices are not posted.
     */
    public boolean isSyncEnabled() {
        return ContentResolver.getMasterSyncAutomatically();
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
