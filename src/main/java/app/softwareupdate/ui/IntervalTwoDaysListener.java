/*
 * Stores the two-day choice: index 1, which AutoUpdateToggleListener maps to twoDayButton, and a
 * time key of 172800000, twice the one-day listener's 86400000.
 */
package app.softwareupdate.ui;

import android.view.View;

import com.cytezo.shareall.softwareupdate.SoftwareUpdateSetting;

public class IntervalTwoDaysListener implements View.OnClickListener{

    private final SoftwareUpdateSetting softwareUpdateSetting;

    public IntervalTwoDaysListener(SoftwareUpdateSetting setting){
        this.softwareUpdateSetting = setting;
    }

    @Override
    public void onClick(View view) {

        softwareUpdateSetting.preference.setSelected(1);
        softwareUpdateSetting.preference.setTimeKey(172800000L);

    }
}
