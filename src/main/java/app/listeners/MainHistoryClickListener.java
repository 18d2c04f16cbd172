/*
 * Handles a tap on MainActivity's history entry: it logs an analytics event, opens
 * DeviceAndHistoryActivity, and then disables ads for the activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.cytezo.shareall.activity.MainActivity;

import app.ads.AdManager;
import app.analytics.AnalyticsHelper;

public class MainHistoryClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainHistoryClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The tapped view's id is the event's parameter, so taps on different views that share
        // this listener can be told apart.
        AnalyticsHelper.logEventWithParam(MainActivity.getAnalytics(activity), "History", "AN_History", v.getId());
        activity.startActivity(new Intent(activity, DeviceAndHistoryActivity.class));
        AdManager.getInstance().setAdsEnabled(activity, false);
    }
}
