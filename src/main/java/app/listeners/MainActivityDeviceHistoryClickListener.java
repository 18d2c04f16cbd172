/*
 * Click handler that requests a full-screen ad from the shared AdManager, passing false, and then
 * starts DeviceAndHistoryActivity. The return value of the ad call is not read, so the screen
 * starts once the call returns.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.cytezo.shareall.activity.MainActivity;

import app.ads.AdManager;

public class MainActivityDeviceHistoryClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityDeviceHistoryClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showFullAds(activity, false);
        activity.startActivity(new Intent(activity, DeviceAndHistoryActivity.class));
    }
}
