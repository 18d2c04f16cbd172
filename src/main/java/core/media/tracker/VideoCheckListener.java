/*
 * Saves a compound button's checked state as the video setting, in the preferences
 * SettingActivity.preferencesOf returns for the held activity, on every change.
 */
package core.media.tracker;

import android.widget.CompoundButton;

import app.pnd.mediatracker.SettingActivity;

/**
 * Stores the video switch of the tracker settings.
 */
public class VideoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public VideoCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingActivity.preferencesOf(activity).setVideoEnabled(isChecked);
    }
}
