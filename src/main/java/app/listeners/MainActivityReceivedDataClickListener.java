/*
 * Click handler on the main screen: on each click it asks the AdManager singleton for a
 * full-screen ad, passing false, and then opens ReceivedDataActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.activity.ReceivedDataActivity;

import app.ads.AdManager;

public class MainActivityReceivedDataClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityReceivedDataClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showFullAds(activity, false);
        activity.startActivity(new Intent(activity, ReceivedDataActivity.class));
    }
}
