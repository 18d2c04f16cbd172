/*
 * Callback for showing a full-screen ad on demand. A failure advances the shared counter and calls
 * AdManager.showFullAds again with the same counter and ShowListener. Closing the ad calls
 * finishFullAds with that ShowListener. A successful load only logs.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.listener.FullAdListener;
import app.listener.ShowListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class ShowFullAdListener implements FullAdListener {
    public final AdManager adManager; public final AdPositionCounter adCounter; public final Activity context; public final ShowListener showListener;

    public ShowFullAdListener(AdManager adManager, AdPositionCounter adCounter, Activity context, ShowListener showListener) {
        this.adManager = adManager; this.adCounter = adCounter; this.context = context; this.showListener = showListener;
    }

    @Override public void onFullAdLoaded() { Log.d("AHandler", "NewEngine  showFullAds onFullAdLoaded"); }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // No provider-list bound is checked before retrying, unlike the launch and exit listeners.
        // The log line reads the counter after the update, so a failure at 0 logs 1.
        int pos = adCounter.getPosition() + 1; adCounter.setPosition(pos);
        AdManager.showFullAds(adManager, context, adCounter, showListener);
        Log.d("AHandler", "NewEngine  showFullAds onFullAdFailed " + adCounter.getPosition() +" "+ provider.name() + " msg " + msg);
    }

    @Override public void onFullAdClosed() { AdManager.finishFullAds(adManager, context, showListener); }
}
