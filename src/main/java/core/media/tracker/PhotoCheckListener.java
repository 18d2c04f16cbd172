/*
 * Saves the photo switch of the tracker settings each time it changes, through the preferences
 * that SettingActivity exposes for the held activity.
 */
package core.media.tracker;

import android.widget.CompoundButton;

import app.pnd.mediatracker.SettingActivity;

/**
 * Stores the photo switch of the tracker settings.
 */
public class PhotoCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingActivity activity;

    public PhotoCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The value is stored on every toggle, so there is no separate save step.
        SettingActivity.preferencesOf(activity).setPhotoEnabled(isChecked);
    }
}
