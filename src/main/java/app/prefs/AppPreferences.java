/*
 * Wraps the app's default SharedPreferences with typed getters and setters for scan, notification,
 * database-check and fragment flags. Every setter writes through one shared editor and calls
 * commit(), so each value reaches storage before the setter returns and no edit stays pending
 * between calls.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.media.settings.MediaUtils;

public class AppPreferences
{
    public SharedPreferences.Editor editor;
    public final String firstFullScanKey = "key_first_full_scan";
    public final String rescanKey = "key_rescan";
    public final String notificationKey = "key_notification";
    public final String notificationValueKey = "key_notification_value";
    public final String dbCheckTimeKey = "DB_Check_Time";
    public final String lastNotifyTimeKey = "last_notify_time";
    public final String fragmentKey = "fragment";


    public SharedPreferences preferences;
    public AppPreferences(Context context)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A single editor is created once and reused by all setters.
        editor = preferences.edit();
    }


    public boolean getFragment() {
        return preferences.getBoolean(fragmentKey,true);
    }

    public void setNotificationValue(long value) {
       editor.putLong(notificationValueKey,value);
       editor.commit();
    }


    public void setFirstFullScan(boolean value)
    {
        editor.putBoolean(firstFullScanKey,value);
        editor.commit();
    }

    public long getNotificationValue() {
        // Defaults to one day in milliseconds (86,400,000) when no value has been stored.
        return preferences.getLong(notificationValueKey,MediaUtils.oneDay);
    }

    public void setFragment(boolean value) {
        editor.putBoolean(fragmentKey,value);
        editor.commit();
    }

    public int getDbCheckTime() {
        // Reads 0 when the value has never been written.
        return preferences.getInt(dbCheckTimeKey,0);
    }

    public void setNotification(boolean value)
    {
        editor.putBoolean(notificationKey,value);
        editor.commit();
    }

    public boolean getFirstFullScan() {
       // Reads true until setFirstFullScan(false) has been stored, so a fresh install counts as
       // needing its first full scan; getRescan and getNotification default to true in the same
       // way.
       return preferences.getBoolean(firstFullScanKey,true);
    }

    public void setRescan(boolean value)
    {
        editor.putBoolean(rescanKey,value);
        editor.commit();
    }

    public boolean getNotification() {
        return preferences.getBoolean(notificationKey,true);
    }

    public boolean getRescan() {
        return preferences.getBoolean(rescanKey,true);
    }


    public void setDbCheckTime(int value) {
        editor.putInt(dbCheckTimeKey,value);
        editor.commit();
    }

}
