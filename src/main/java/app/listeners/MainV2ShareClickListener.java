/*
 * On a tap in MainActivityV2, disables ads for the activity and then hands off to AdManager's
 * shareApp.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivityV2;

import app.ads.AdManager;

public class MainV2ShareClickListener implements View.OnClickListener {

    public final MainActivityV2 activity;

    public MainV2ShareClickListener(MainActivityV2 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().setAdsEnabled(activity, false);
        // This keeps the same order as MainV2ActionClickListener, with ads turned off first.
        AdManager.getInstance().shareApp(activity);
    }
}
