/*
 * Saves the two day interval: selection key 1 and a period of 172800000 ms.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsInterval2DaysListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsInterval2DaysListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.setSelectedKey(1);
        // 2 × 86400000 ms per day = 172800000.
        activity.preferences.setTimeKey(172800000L);
    }
}
