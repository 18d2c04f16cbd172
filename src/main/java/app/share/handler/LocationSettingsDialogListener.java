/*
 * Answers a location prompt. Confirming opens the system location source settings screen and
 * finishes the activity; declining only finishes it.
 */
package app.share.handler;

import android.content.Intent;
import android.provider.Settings;

import app.sender.callback.CancelListener;

public class LocationSettingsDialogListener implements CancelListener {
    public final BaseActivity activity;

    public LocationSettingsDialogListener(BaseActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The settings screen is started before finish, so it opens even though this activity
        // closes.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
