/*
 * On click, starts ReceivedDataActivity from the main activity, then asks the ad manager to show
 * an interstitial with false. The start request is issued before the ad call.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.activity.ReceivedDataActivity;

public class MainReceivedClickListener2 implements View.OnClickListener {

    public final MainActivity activity;

    public MainReceivedClickListener2(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ReceivedDataActivity.class));
        AdManager.getInstance().showInterstitial(activity, false);
    }
}
