/*
 * Stores the fifteen-day choice: index 3, which AutoUpdateToggleListener maps to fifteenDayButton,
 * and a time key of 1296000000, fifteen times the one-day listener's 86400000.
 */
package app.softwareupdate.ui;

import android.view.View;

import com.cytezo.shareall.softwareupdate.SoftwareUpdateSetting;

public class IntervalFifteenDaysListener implements View.OnClickListener{

    private final SoftwareUpdateSetting softwareUpdateSetting;

    public IntervalFifteenDaysListener(SoftwareUpdateSetting setting){
        this.softwareUpdateSetting = setting;
    }

    @Override
    public void onClick(View view) {

        softwareUpdateSetting.preference.setSelected(3);
        softwareUpdateSetting.preference.setTimeKey(1296000000L);

    }
}
