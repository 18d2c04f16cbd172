/*
 * Click handler on the More screen that requests a full-screen ad and opens
 * DuplicateImageActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MoreActivity;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

import app.ads.AdManager;

public class MoreActivityDuplicateImageClickListener implements View.OnClickListener {

    public final MoreActivity activity;

    public MoreActivityDuplicateImageClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showFullAds(activity, false);
        activity.startActivity(new Intent(activity, DuplicateImageActivity.class));
        // Finishing after the launch request takes the More screen off the back stack, so leaving
        // the image finder does not return here.
        activity.finish();
    }
}
