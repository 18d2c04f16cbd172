/*
 * Click handler on the More screen: it requests a full-screen ad, starts BackupActivity and then
 * finishes the More screen, which removes it from the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.BackupActivity;
import com.cytezo.shareall.activity.MoreActivity;

import app.ads.AdManager;

public class MoreActivityBackupClickListener implements View.OnClickListener {

    public final MoreActivity activity;

    public MoreActivityBackupClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showFullAds(activity, false);
        activity.startActivity(new Intent(activity, BackupActivity.class));
        activity.finish();
    }
}
