/*
 * On a tap in MainActivityV2, turns ads off for the activity and then asks AdManager to show its
 * more apps screen.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivityV2;

import app.ads.AdManager;

public class MainV2ActionClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainV2ActionClickListener(MainActivityV2 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().setAdsEnabled(activity, false);
        AdManager.getInstance().showMoreApps(activity);
    }
}
