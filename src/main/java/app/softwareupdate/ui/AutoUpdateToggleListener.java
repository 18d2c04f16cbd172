/*
 * Reacts to the auto-update switch by writing its state to the preferences and showing or hiding
 * the interval radio group. When the switch turns on, it reads the stored interval index back from
 * the preferences, copies it into the setting's selectedIndex field and checks the matching radio
 * button, so the group reopens on the last saved choice. When the switch turns off, it hides the
 * group and stores false, but leaves the saved index as it is.
 */
package app.softwareupdate.ui;

import android.view.View;
import android.widget.CompoundButton;

import com.cytezo.shareall.softwareupdate.SoftwareUpdateSetting;

public class AutoUpdateToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final SoftwareUpdateSetting softwareUpdateSetting;

    public AutoUpdateToggleListener(SoftwareUpdateSetting setting){
        this.softwareUpdateSetting = setting;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        if (isChecked) {

            softwareUpdateSetting.preference.setChecked(true);
            softwareUpdateSetting.radioGroup.setVisibility(View.VISIBLE);
            softwareUpdateSetting.selectedIndex =
                    softwareUpdateSetting.preference.getSelected();

            System.out.println("ActivitySetting here is RadioButton "+softwareUpdateSetting.selectedIndex);

            // Indices 0 to 4 are the values that the interval click listeners store, in the order
            // one, two, five, fifteen and thirty; any other stored index leaves every radio button
            // unchanged.
            if (softwareUpdateSetting.selectedIndex == 0) {
                softwareUpdateSetting.oneDayButton.setChecked(true);
            } else if (softwareUpdateSetting.selectedIndex == 1) {
                softwareUpdateSetting.twoDayButton.setChecked(true);
            } else if (softwareUpdateSetting.selectedIndex== 2) {
                softwareUpdateSetting.fiveDayButton.setChecked(true);
            } else if (softwareUpdateSetting.selectedIndex == 3) {
                softwareUpdateSetting.fifteenDayButton.setChecked(true);
            } else if (softwareUpdateSetting.selectedIndex == 4) {
                softwareUpdateSetting.thirtyDayButton.setChecked(true);
            }

            System.out.println("JunkNotification Services Start");

            System.out.println( "ActivitySetting here is charsequence if " + softwareUpdateSetting.toggleSwitch.getText() + "   " + isChecked);

        } else {

            // INVISIBLE hides the group but keeps its layout space, unlike GONE; setSelected is
            // not called here, so turning the switch back on checks the same button again.
            softwareUpdateSetting.radioGroup.setVisibility(View.INVISIBLE);
            softwareUpdateSetting.preference.setChecked(false);
            System.out.println( "ActivitySetting here is charsequence else " + softwareUpdateSetting.toggleSwitch.getText() + "    " + isChecked);
            System.out.println("JunkNotification Services Stop");
        }
    }
}
