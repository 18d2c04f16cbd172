/*
 * Stores the thirty-day choice: index 4, which AutoUpdateToggleListener maps to thirtyDayButton,
 * and a time key of 2592000000, thirty times the one-day listener's 86400000.
 */
package app.softwareupdate.ui;

import android.view.View;

import com.cytezo.shareall.softwareupdate.SoftwareUpdateSetting;

public class IntervalThirtyDaysListener implements View.OnClickListener{

    private final SoftwareUpdateSetting softwareUpdateSetting;

    public IntervalThirtyDaysListener(SoftwareUpdateSetting setting){
        this.softwareUpdateSetting = setting;
    }

    @Override
    public void onClick(View view) {

        softwareUpdateSetting.preference.setSelected(4);
        softwareUpdateSetting.preference.setTimeKey(2592000000L);

    }
}
