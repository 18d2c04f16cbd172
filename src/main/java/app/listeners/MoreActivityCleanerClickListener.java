/*
 * Click handler on the More screen: a full-screen ad request, then CleanerActivity is started, and
 * last the More screen is finished so Back skips it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MoreActivity;
import com.cytezo.shareall.cachecleaner.CleanerActivity;

import app.ads.AdManager;

public class MoreActivityCleanerClickListener implements View.OnClickListener {

    public final MoreActivity activity;

    public MoreActivityCleanerClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showFullAds(activity, false);
        activity.startActivity(new Intent(activity, CleanerActivity.class));
        activity.finish();
    }
}
