// Stand-in for the ad engine's full-page ad host screen (com.cytezo.shareall.engine.
// TransLaunchFullAdsActivity). It has no view of its own: it runs the full-ad flow its caller named in
// "full_ads_type" ("Launch", "Exit", or any other for an in-app ad) through AdManager, where no ad
// ever shows, so the flow's handler goes straight on to the next screen.
package com.cytezo.shareall.engine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.ads.AdManager;
import app.ads2.AdConstants;
import app.ads2.ExitAdHandler;
import app.ads2.FinishAdHandler;
import app.ads2.MainActivityAdHandler;

public class TransLaunchFullAdsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConstants keys = AdConstants.getInstance();
        String type = getIntent().getStringExtra(keys.fullAdsTypeKey);
        Log.d("AHandler", "TransLaunchFullAdsActivity full_ads_type " + type);
        if (keys.launchEvent.equals(type)) {
            AdManager.getInstance().showFullAdsOnLaunch(this, new MainActivityAdHandler(this));
        } else if (keys.exitEvent.equals(type)) {
            AdManager.getInstance().showFullAdsOnExit(this, new ExitAdHandler(this));
        } else {
            AdManager.getInstance().showFullAds(this, new FinishAdHandler(this));
        }
    }

    /**
     * Opens the screen after the launch ad, handing on the extras this screen was started with
     * (click_type / click_value of a notification, the screen-button flag).
     */
    public static void launchActivity(TransLaunchFullAdsActivity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
    }

    /**
     * After an in-app full ad: opens the screen named by "activity_after_fullads" (a class name),
     * if the caller gave one; otherwise the caller's screen is simply shown again.
     */
    public static void onFullAdsFinished(TransLaunchFullAdsActivity activity) {
        String next = activity.getIntent().getStringExtra(AdConstants.getInstance().activityAfterFullAdsKey);
        if (next != null) {
            activity.startActivity(new Intent().setClassName(activity, next));
        }
    }
}
