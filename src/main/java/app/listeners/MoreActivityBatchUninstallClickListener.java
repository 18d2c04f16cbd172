/*
 * Click handler on the More screen that requests a full-screen ad and then opens BatchUninstaller.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MoreActivity;
import com.cytezo.shareall.batchuninstaller.BatchUninstaller;

import app.ads.AdManager;

public class MoreActivityBatchUninstallClickListener implements View.OnClickListener {

    public final MoreActivity activity;

    public MoreActivityBatchUninstallClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showFullAds(activity, false);
        activity.startActivity(new Intent(activity, BatchUninstaller.class));
        // finish() runs after startActivity, so the More screen closes only once the uninstaller
        // launch has been requested, and Back does not return to it.
        activity.finish();
    }
}
