package core.media.tracker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored settings of the media tracker: which kinds of new media (photo, video, music, APK) it
 * reports, all on by default, and the last tracked file that the landing screens show.
 */
public class MediaHelper {
    private static final String PREFS_NAME = "media_tracker";
    private static final String KEY_PHOTO = "photo_enabled";
    private static final String KEY_VIDEO = "video_enabled";
    private static final String KEY_MUSIC = "music_enabled";
    private static final String KEY_APK = "apk_enabled";
    private static final String KEY_FILE_PATH = "file_path";
    private static final String KEY_FILE_NAME = "file_name";

    public final SharedPreferences preferences;

    public MediaHelper(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isPhotoEnabled() {
        return preferences.getBoolean(KEY_PHOTO, true);
    }

    public void setPhotoEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_PHOTO, enabled).apply();
    }

    public boolean isVideoEnabled() {
        return preferences.getBoolean(KEY_VIDEO, true);
    }

    public void setVideoEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_VIDEO, enabled).apply();
    }

    public boolean isMusicEnabled() {
        return preferences.getBoolean(KEY_MUSIC, true);
    }

    public void setMusicEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_MUSIC, enabled).apply();
    }

    public boolean isApkEnabled() {
        return preferences.getBoolean(KEY_APK, true);
    }

    public void setApkEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_APK, enabled).apply();
    }

    /**
     * Path of the last tracked file, "" when none was tracked yet.
     */
    public String getFilePath() {
        return preferences.getString(KEY_FILE_PATH, "");
    }

    public String getFileName() {
        return preferences.getString(KEY_FILE_NAME, "");
    }
}
