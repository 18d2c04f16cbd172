/*
 * Click handler that opens the BatchUninstaller screen from the main activity with an explicit
 * intent; unlike the More screen's version, it requests no full ad and leaves the activity open.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.batchuninstaller.BatchUninstaller;

public class MainActivityBatchUninstallClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityBatchUninstallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, BatchUninstaller.class));
    }
}
