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

            SoftwareUpdateSetting.getPreference(softwareUpdateSetting).setChecked(true);
            SoftwareUpdateSetting.getRadioGroup(softwareUpdateSetting).setVisibility(View.VISIBLE);
            // Indexes 0 to 4 map to the one, two, five, fifteen and thirty day buttons, the same
            // indexes the Interval listeners store. Any other value leaves no button checked.
            SoftwareUpdateSetting.setSelectedIndex(softwareUpdateSetting,
                    SoftwareUpdateSetting.getPreference(softwareUpdateSetting).getSelected());

            System.out.println("ActivitySetting here is RadioButton "+SoftwareUpdateSetting.getSelectedIndex(softwareUpdateSetting));

            if (SoftwareUpdateSetting.getSelectedIndex(softwareUpdateSetting) == 0) {
                SoftwareUpdateSetting.getOneDayButton(softwareUpdateSetting).setChecked(true);
            } else if (SoftwareUpdateSetting.getSelectedIndex(softwareUpdateSetting) == 1) {
                SoftwareUpdateSetting.getTwoDayButton(softwareUpdateSetting).setChecked(true);
            } else if (SoftwareUpdateSetting.getSelectedIndex(softwareUpdateSetting)== 2) {
                SoftwareUpdateSetting.getFiveDayButton(softwareUpdateSetting).setChecked(true);
            } else if (SoftwareUpdateSetting.getSelectedIndex(softwareUpdateSetting) == 3) {
                SoftwareUpdateSetting.getFifteenDayButton(softwareUpdateSetting).setChecked(true);
            } else if (SoftwareUpdateSetting.getSelectedIndex(softwareUpdateSetting) == 4) {
                SoftwareUpdateSetting.getThirtyDayButton(softwareUpdateSetting).setChecked(true);
            }

            System.out.println("JunkNotification Services Start");

            System.out.println( "ActivitySetting here is charsequence if " + SoftwareUpdateSetting.getToggleSwitch(softwareUpdateSetting).getText() + "   " + isChecked);

        } else {

            // INVISIBLE keeps the group's space in the layout, so nothing shifts when it is shown
            // again. The stored interval is left as it was.
            SoftwareUpdateSetting.getRadioGroup(softwareUpdateSetting).setVisibility(View.INVISIBLE);
            SoftwareUpdateSetting.getPreference(softwareUpdateSetting).setChecked(false);
            System.out.println( "ActivitySetting here is charsequence else " + SoftwareUpdateSetting.getToggleSwitch(softwareUpdateSetting).getText() + "    " + isChecked);
            System.out.println("JunkNotification Services Stop");
        }
    }
}
