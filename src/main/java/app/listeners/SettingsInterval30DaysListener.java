/*
 * Saves the 30 day interval: selection key 4 and a period of 2592000000 ms.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsInterval30DaysListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsInterval30DaysListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.preferences.setSelectedKey(4);
        // 30 × 86400000 = 2592000000, which is above the int maximum of 2147483647, so the L
        // suffix is required.
        activity.preferences.setTimeKey(2592000000L);
    }
}
