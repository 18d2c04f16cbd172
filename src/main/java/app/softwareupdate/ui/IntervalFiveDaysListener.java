/*
 * Stores the five-day choice: index 2, which AutoUpdateToggleListener maps to fiveDayButton, and a
 * time key of 432000000, five times the one-day listener's 86400000.
 */
package app.softwareupdate.ui;

import android.view.View;

import com.cytezo.shareall.softwareupdate.SoftwareUpdateSetting;

public class IntervalFiveDaysListener implements View.OnClickListener{

    private final SoftwareUpdateSetting softwareUpdateSetting;

    public IntervalFiveDaysListener(SoftwareUpdateSetting setting){
        this.softwareUpdateSetting = setting;
    }

    @Override
    public void onClick(View view) {

        softwareUpdateSetting.preference.setSelected(2);
        softwareUpdateSetting.preference.setTimeKey(432000000L);

    }
}
