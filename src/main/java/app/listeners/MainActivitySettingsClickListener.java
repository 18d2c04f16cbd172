/*
 * Click handler that puts the settings screen behind premium status. An ad request runs on every
 * click; after it, users without premium get the premium prompt and premium users get
 * SettingsActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.activity.SettingsActivity;

import app.ads.AdManager;
import app.config.PremiumPrefs;

public class MainActivitySettingsClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivitySettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance().showFullAds(activity, false);
        // PremiumPrefs is read at click time, so a change in premium status applies on the next
        // tap.
        if (!PremiumPrefs.isPremium(activity)) {
            AdManager.getInstance().showPremiumPrompt(activity);
        } else {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
        }
    }
}
