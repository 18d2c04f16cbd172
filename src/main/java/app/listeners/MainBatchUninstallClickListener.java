/*
 * Handles a tap on MainActivity's batch uninstall entry by disabling ads for the activity and
 * opening the BatchUninstaller screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.batchuninstaller.BatchUninstaller;

import app.ads.AdManager;

public class MainBatchUninstallClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainBatchUninstallClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ads go off first, so they are already disabled when BatchUninstaller starts.
        AdManager.getInstance().setAdsEnabled(activity, false);
        activity.startActivity(new Intent(activity, BatchUninstaller.class));
    }

}
