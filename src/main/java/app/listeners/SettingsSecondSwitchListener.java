/*
 * Keeps the high-cache preference in step with the activity's high-cache switch, reading that
 * switch's state on each change rather than the callback's arguments.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsSecondSwitchListener implements CompoundButton.OnCheckedChangeListener{

  public final SettingsActivity activity;

  public SettingsSecondSwitchListener(SettingsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Even if this listener is attached to a different button, it still copies the high-cache
    // switch.
    if (activity.highCacheSwitch.isChecked())
      activity.preferences.setHighCache(true);
    else
      activity.preferences.setHighCache(false);
  }
}
