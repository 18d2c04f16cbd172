/*
 * Handles a tap on MainActivity's duplicate image entry by disabling ads for the activity and then
 * opening DuplicateImageActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

import app.ads.AdManager;

public class MainDuplicateImageClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDuplicateImageClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ads are turned off before the start call, unlike the history, received and tools
        // listeners, which turn them off after it.
        AdManager.getInstance().setAdsEnabled(activity, false);
        activity.startActivity(new Intent(activity, DuplicateImageActivity.class));
    }
}
