/*
 * Starts the batch uninstaller from the main screen; unlike the backup, cleaner, duplicates,
 * recovery and settings launchers here, it makes no ad call first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.batchuninstaller.BatchUninstaller;

public class MainOpenBatchUninstallerListener implements View.OnClickListener{

    public final MainActivityV2 activity;

    public MainOpenBatchUninstallerListener(MainActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent batchUninstaller = new Intent(activity, BatchUninstaller.class);
        activity.startActivity(batchUninstaller);
    }
}
