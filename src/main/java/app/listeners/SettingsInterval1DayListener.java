/*
 * Saves the one day interval: selection key 0 and a period of 86400000 ms.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsInterval1DayListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsInterval1DayListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.setSelectedKey(0);
        // 24 × 60 × 60 × 1000 = 86400000 ms, which is one day.
        activity.preferences.setTimeKey(86400000L);
    }
}
