package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.cytezo.shareall.activity.SettingsActivity;

/**
 * Shows or hides the interval choices, and restores the saved choice when enabled.
 */
public class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsCheckedChangeListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SettingsActivity.getPreferences(activity).setIntervalEnabled(true);
            SettingsActivity.getIntervalLayout(activity).setVisibility(View.VISIBLE);
            // The saved index is copied into the activity before the matching button is checked.
            SettingsActivity.setSelectedInterval(activity, SettingsActivity.getPreferences(activity).getIntervalIndex());
            // Index 0..4 stands for 1, 2, 5, 15 and 30 days
            if (SettingsActivity.getSelectedInterval(activity) == 0) {
                SettingsActivity.getOneDayButton(activity).setChecked(true);
            } else if (SettingsActivity.getSelectedInterval(activity) == 1) {
                SettingsActivity.getTwoDaysButton(activity).setChecked(true);
            } else if (SettingsActivity.getSelectedInterval(activity) == 2) {
                SettingsActivity.getFiveDaysButton(activity).setChecked(true);
            } else if (SettingsActivity.getSelectedInterval(activity) == 3) {
                SettingsActivity.getFifteenDaysButton(activity).setChecked(true);
            } else if (SettingsActivity.getSelectedInterval(activity) == 4) {
                // An index outside 0..4 leaves every button unchecked.
                SettingsActivity.getThirtyDaysButton(activity).setChecked(true);
            }
            System.out.println("ActivitySetting here is charsequence if " + SettingsActivity.getIntervalTextView(activity).getText() + "   " + isChecked);
        } else {
            // Disabling only hides the choices and clears the flag. The saved index and millis
            // stay, so re-enabling restores them.
            SettingsActivity.getIntervalLayout(activity).setVisibility(View.GONE);
            SettingsActivity.getPreferences(activity).setIntervalEnabled(false);
            System.out.println("ActivitySetting here is charsequence else " + SettingsActivity.getIntervalTextView(activity).getText() + "    " + isChecked);
        }
    }
}
