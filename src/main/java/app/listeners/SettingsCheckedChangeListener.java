/*
 * Keeps the auto interval setting in step with its toggle. Turning it on saves the checked flag,
 * shows the radio group and checks the button for the saved interval key. Turning it off hides the
 * group and saves the flag as off. Both branches print a debug line with the toggle's text.
 */
package app.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final SettingsActivity activity;

    public SettingsCheckedChangeListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.preferences.setKeyChecked(true);
            activity.radioGroup.setVisibility(View.VISIBLE);
            // The saved key picks the radio button below. Key 0 checks radioOption1 and key 1
            // checks radioOption0. Keys 2 to 4 check the button with the same number, and any
            // other key checks none.
            activity.selectedOption = activity.preferences.getSelectedKey();
            // Index 0..4 stands for 1, 2, 5, 15 and 30 days
            if (activity.selectedOption == 0) {
                activity.radioOption1.setChecked(true);
            } else if (activity.selectedOption == 1) {
                activity.radioOption0.setChecked(true);
            } else if (activity.selectedOption == 2) {
                activity.radioOption2.setChecked(true);
            } else if (activity.selectedOption == 3) {
                activity.radioOption3.setChecked(true);
            } else if (activity.selectedOption == 4) {
                activity.radioOption4.setChecked(true);
            }
            System.out.println("ActivitySetting here is charsequence if " + activity.toggleButton.getText() + "   " + isChecked);
        } else {
            activity.radioGroup.setVisibility(View.GONE);
            activity.preferences.setKeyChecked(false);
            System.out.println("ActivitySetting here is charsequence else " + activity.toggleButton.getText() + "    " + isChecked);
        }
    }
}
