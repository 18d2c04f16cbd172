package app.listeners;

import android.widget.CompoundButton;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsAutoSwitchListener implements CompoundButton.OnCheckedChangeListener{

  public final SettingsActivity activity;

  public SettingsAutoSwitchListener(SettingsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Reads the high-junk switch, not buttonView or isChecked, and copies its state into the
    // high-junk preference.
    if (activity.highJunkSwitch.isChecked())
      activity.preferences.setHighJunk(true);
    else
      activity.preferences.setHighJunk(false);
  }
}
