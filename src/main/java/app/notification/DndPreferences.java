/*
 * Reads and writes app settings kept in the default SharedPreferences: the do-not-disturb flag and
 * its start and end times, the cache, junk and duplicate-image alert toggles, a selected key, a
 * time value, the language and several flags. Every setter writes one key through the single
 * editor created in the constructor and commits before it returns. Every getter reads one key and
 * falls back to its own default when that key has never been written.
 */
package app.notification;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.softwareupdate.ui.AppPreferences;

import java.util.ArrayList;

public class DndPreferences {
    public Context context;
    /**
     * Every setter reuses this one Editor, and commit() writes all pending changes synchronously
     * on the calling thread.
     */
    public SharedPreferences.Editor   editor;

    public SharedPreferences preferences;

    public DndPreferences(Context context) {
        this.context = context;

        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        editor = preferences.edit();

    }

    public void setKeyChecked(boolean checked) {
        editor.putBoolean("key_checked", checked);
        editor.commit();
    }

    public void setSystemPreference(final boolean systemPreference) {
        editor.putBoolean("system_prefrence", systemPreference);
        editor.commit();
    }

    public void setUninstallFlag(boolean uninstallFlag) {
        editor.putBoolean("key_uninstall_boolean", uninstallFlag);
        editor.commit();
    }

    public void setSelectedKey(int selectedKey) {
        editor.putInt("key_selected", selectedKey);
        editor.commit();
    }

    public boolean isDndEnabled() {
        // Do-not-disturb stays off until setDnd(true) has been stored.
        return preferences.getBoolean("_dnd_", false);
    }

    public String getEndTime() {
        // Times are stored as zero-padded "HH:mm" strings, matching what the start and end time
        // picker listeners build.
        return preferences.getString("_end_time_", "06:00");
    }

    public boolean isHighCache() {
        return preferences.getBoolean("high_cache", true);
    }

    public boolean isHighJunk() {
        return preferences.getBoolean("high_junk", true);
    }

    public boolean isImageDupAlert() {
        return preferences.getBoolean("img_dup_alert", true);
    }

    public int getSelectedKey() {
        // Returns 1 when no key has been selected yet.
        return preferences.getInt("key_selected", 1);
    }

    public long getTimeKey() {
        return preferences.getLong("time_key", 172800000L);
    }

    public boolean isSystemPreference() {
        // The key is spelled "system_prefrence" in both the setter and this getter; changing one
        // spelling without the other would make reads fall back to false.
        return preferences.getBoolean("system_prefrence", false);
    }

    public boolean isUninstallFlag() {
        return preferences.getBoolean("key_uninstall_boolean", false);
    }

    public boolean isMissedSmsEnabled() {
        return preferences.getBoolean("misssmsValue", true);
    }

    public boolean isKeyChecked() {
        // This flag defaults to true, while the uninstall flag and the DND flag default to false.
        return preferences.getBoolean("key_checked", true);
    }

    public String getLanguage() {
        return preferences.getString("Language", "English");
    }


    public String getStartTime() {
        return preferences.getString("_start_time_", "22:00");
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException when
     * putBoolean unboxes it.
     */
    public void setScanPrompt(Boolean scanPrompt) {
        editor.putBoolean("scan_prompt", scanPrompt);
        editor.commit();
    }

    public void setTimeKey(long key) {
        editor.putLong("time_key", key);
        editor.commit();
    }

    public void setAppName(String appName) {
        editor.putString("_app_name", appName);
        editor.commit();
    }

    public void setEndTime(String time) {
        editor.putString("_end_time_", time);
        editor.commit();
    }

    public void setDnd(boolean enabled) {
        editor.putBoolean("_dnd_", enabled);
        editor.commit();

    }

    public void setStartTime(String time) {
        editor.putString("_start_time_", time);
        editor.commit();
    }

    public void setHighCache(boolean ischecked) {
        editor.putBoolean("high_cache", ischecked);
        editor.commit();
    }

    public void setHighJunk(boolean ischecked) {
        editor.putBoolean("high_junk", ischecked);
        editor.commit();
    }

    public void setImageDupAlert(boolean isChecked) {
        editor.putBoolean("img_dup_alert", isChecked);
        editor.commit();
    }

    /**
     * Drops the package from the stored update and varies lists, which AppPreferences keeps in
     * these same preferences.
     */
    public void removeApp(String packageName) {
        AppPreferences appPreferences = new AppPreferences(context);
        ArrayList<String> updateList = appPreferences.getUpdateList();
        // Each list is read, edited and saved back in turn. remove(Object) drops only the first
        // matching entry and leaves the list unchanged when the package is absent.
        updateList.remove(packageName);
        appPreferences.saveUpdateList(updateList);
        ArrayList<String> variesList = appPreferences.getVariesList();
        variesList.remove(packageName);
        appPreferences.saveVariesList(variesList);
    }
}
