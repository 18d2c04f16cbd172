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
        // The stored value follows the activity's switch rather than isChecked, so it reflects
        // that switch whichever button fired.
        if (SettingsActivity.getAutoCheckSwitch(activity).isChecked()) {
            SettingsActivity.getPreferences(activity).setAutoCheck(true);
        } else {
            SettingsActivity.getPreferences(activity).setAutoCheck(false);
        }
    }

}
