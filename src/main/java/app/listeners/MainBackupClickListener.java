/*
 * Handles a tap on MainActivity's backup entry: it turns ads off for the activity and then opens
 * BackupActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.BackupActivity;
import com.cytezo.shareall.activity.MainActivity;

import app.ads.AdManager;

public class MainBackupClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainBackupClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This runs before startActivity, so ads are already off when BackupActivity opens.
        AdManager.getInstance().setAdsEnabled(activity, false);
        activity.startActivity(new Intent(activity, BackupActivity.class));
    }
}
