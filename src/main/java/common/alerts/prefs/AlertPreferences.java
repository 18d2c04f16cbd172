package common.alerts.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The on/off flags of the new-media alerts (a new photo, video, audio file or app), set from the
 * Settings screen. All are on until the user turns them off.
 */
public class AlertPreferences {

    public static final String PREFS_NAME = "media_alert_prefs";
    public static final String KEY_IMAGE = "image_alert";
    public static final String KEY_VIDEO = "video_alert";
    public static final String KEY_AUDIO = "audio_alert";
    public static final String KEY_APP = "app_alert";

    public final SharedPreferences preferences;

    public AlertPreferences(Context context) {
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isImageAlertEnabled() {
        return preferences.getBoolean(KEY_IMAGE, true);
    }

    public void setImageAlertEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_IMAGE, enabled).apply();
    }

    public boolean isVideoAlertEnabled() {
        return preferences.getBoolean(KEY_VIDEO, true);
    }

    public void setVideoAlertEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_VIDEO, enabled).apply();
    }

    public boolean isAudioAlertEnabled() {
        return preferences.getBoolean(KEY_AUDIO, true);
    }

    public void setAudioAlertEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_AUDIO, enabled).apply();
    }

    public boolean isAppAlertEnabled() {
        return preferences.getBoolean(KEY_APP, true);
    }

    public void setAppAlertEnabled(boolean enabled) {
        preferences.edit().putBoolean(KEY_APP, enabled).apply();
    }
}
