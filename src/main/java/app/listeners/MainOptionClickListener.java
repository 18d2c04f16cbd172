/*
 * Handles clicks on the main screen's options control by passing the activity to the ad manager's
 * showOptionsAd, and does nothing else.
 */
package app.listeners;

import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivity;

public class MainOptionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainOptionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showOptionsAd(activity);
    }
}
