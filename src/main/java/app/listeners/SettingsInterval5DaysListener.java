/*
 * Saves the five day interval: selection key 2 and a period of 432000000 ms.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsInterval5DaysListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsInterval5DaysListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.setSelectedKey(2);
        // 5 × 86400000 ms per day = 432000000.
        activity.preferences.setTimeKey(432000000L);
    }
}
