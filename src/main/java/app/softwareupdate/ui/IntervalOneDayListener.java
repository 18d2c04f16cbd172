/*
 * Stores the one-day choice: index 0, which AutoUpdateToggleListener maps to oneDayButton, and
 * 86400000 as the time key, the base value the other interval listeners multiply.
 */
package app.softwareupdate.ui;

import android.view.View;

import com.cytezo.shareall.softwareupdate.SoftwareUpdateSetting;

public class IntervalOneDayListener implements View.OnClickListener{

    private final SoftwareUpdateSetting softwareUpdateSetting;

    public IntervalOneDayListener(SoftwareUpdateSetting setting){
        this.softwareUpdateSetting = setting;
    }

    @Override
    public void onClick(View view) {

        softwareUpdateSetting.preference.setSelected(0);
        softwareUpdateSetting.preference.setTimeKey(86400000L);

    }
}
