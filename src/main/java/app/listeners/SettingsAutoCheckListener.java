/*
 * Saves the duplicate image alert setting whenever a watched switch changes.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsAutoCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsAutoCheckListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This reads duplicateImageSwitch itself rather than isChecked, so the saved value is that
        // switch's state whichever button fired.
        if (activity.duplicateImageSwitch.isChecked()) {
            activity.preferences.setImageDupAlert(true);
        } else {
            activity.preferences.setImageDupAlert(false);
        }
    }

}
