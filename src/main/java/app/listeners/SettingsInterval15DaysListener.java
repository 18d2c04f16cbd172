/*
 * Saves the 15 day interval: selection key 3 and a period of 1296000000 ms.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsInterval15DaysListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsInterval15DaysListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.setSelectedKey(3);
        // 15 days × 86400000 ms per day = 1296000000.
        activity.preferences.setTimeKey(1296000000L);
    }
}
