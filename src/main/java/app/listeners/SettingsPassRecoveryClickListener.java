/*
 * Opens SetPassRecoveryActivity from the settings screen on a tap. The tapped view is not used,
 * and no result is awaited.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.SetPassRecoveryActivity;
import com.cytezo.shareall.activity.SettingsActivity;

public class SettingsPassRecoveryClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsPassRecoveryClickListener(SettingsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SetPassRecoveryActivity.class));
    }
}
