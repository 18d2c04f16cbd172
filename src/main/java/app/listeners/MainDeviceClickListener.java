/*
 * On click, starts DeviceAndHistoryActivity from the main activity, then asks the ad manager to
 * show an interstitial with false. Unlike the action click listener, it requests no ad load first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import com.app.share.activity.DeviceAndHistoryActivity;
import com.cytezo.shareall.activity.MainActivity;

public class MainDeviceClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainDeviceClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, DeviceAndHistoryActivity.class));
        AdManager.getInstance().showInterstitial(activity, false);
    }
}
