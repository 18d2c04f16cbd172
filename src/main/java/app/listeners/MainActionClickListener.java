/*
 * Handles a main-screen click by asking the ad manager to load an ad for the activity, then
 * immediately asking it to show an interstitial with false.
 */
package app.listeners;

import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivity;

public class MainActionClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().loadAd(activity);
        AdManager.getInstance().showInterstitial(activity, false);
    }
}
