/*
 * Wraps the private SharedPreferences file AllBackupPreference behind one shared instance, with a
 * typed getter and setter for each setting. Getters supply a default when a key is absent. Every
 * setter goes through setBoolean, setInt or setString, which commit synchronously and return
 * whether the write succeeded.
 */
package app.taldavex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

public class AppPreferences {
    /**
     * Created from the first context given to getInstance and reused afterwards.
     */
    public static AppPreferences appPreference;
    public SharedPreferences share;

    public AppPreferences(Context context) {
        share = context.getSharedPreferences("AllBackupPreference", Context.MODE_PRIVATE);
    }

    public static AppPreferences getInstance(Context context) {
        if (appPreference == null) {
            appPreference = new AppPreferences(context);
        }
        return appPreference;
    }

    public boolean isFetchInfo() {
        return getBoolean("fetch_info", false);
    }

    public int getAppLang() {
        // Returns 0 while no language has been stored.
        return getInt("app_lang", 0);
    }

    public String getAppStoragePath() {
        // Without a stored value, the path is built under the external storage root as the
        // Archived subfolder of the SHAREany folder.
        return getString("app_storage_path",
                Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "SHAREany" + File.separator + "Archived");
    }

    public boolean isShowHidden() {
        // Hidden items are shown by default when nothing is stored.
        return getBoolean("show_hidden", true);
    }

    public String getUserImagePath() {
        // The default NA is returned while no image path has been stored.
        return getString("user.imagepath", "NA");
    }

    public boolean isProfileSetup() {
        return getBoolean("is_profile_setup", false);
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        return share.getBoolean(key, defaultValue);
    }

    public final int getInt(String key, int defaultValue) {
        return share.getInt(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        return share.getString(key, defaultValue);
    }

    public String getUserName() {
        return getString("user_name", "");
    }

    public void setUserName(String user_name) {
        setString("user_name", user_name);
    }

    public void setAppStoragePath(String path) {
        setString("app_storage_path", path);
    }

    public void setUserImagePath(String path) {
        setString("user.imagepath", path);
    }

    public final boolean setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = this.share.edit();
        editor.putBoolean(key, value);
        // commit writes before returning, and its result becomes this method's return value; the
        // named setters such as setUserName discard it.
        return editor.commit();
    }

    public final boolean setInt(String key, int value) {
        SharedPreferences.Editor editor = this.share.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public final boolean setString(String key, String value) {
        SharedPreferences.Editor editor = this.share.edit();
        editor.putString(key, value);
        return editor.commit();
    }

    public void setProfileSetup(boolean status) {
        setBoolean("is_profile_setup", status);
    }

    public void setFetchInfo(boolean status) {
        setBoolean("fetch_info", status);
    }

    public void setShowHidden(boolean status) {
        setBoolean("show_hidden", status);
    }

    public void setAppLang(int lang) {
        setInt("app_lang", lang);
    }
}
