/*
 * Handles a tap on MainActivity's received files entry: it logs an analytics event with the view
 * id, opens ReceivedDataActivity, and then disables ads.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.activity.ReceivedDataActivity;

import app.ads.AdManager;
import app.analytics.AnalyticsHelper;

public class MainReceivedClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainReceivedClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The event name and key are passed verbatim, spelling included, and the tapped view's id
        // is the parameter value.
        AnalyticsHelper.logEventWithParam(MainActivity.getAnalytics(activity), "Recieved", "AN_Recieved", v.getId());
        activity.startActivity(new Intent(activity, ReceivedDataActivity.class));
        AdManager.getInstance().setAdsEnabled(activity, false);
    }
}
