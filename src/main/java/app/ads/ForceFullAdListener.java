/*
 * Load callback for forced full-screen ads that reacts only to failure. It advances the shared
 * counter and calls AdManager.loadForceFullAds again, so each failure tries the next position. The
 * loaded and closed callbacks are empty.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.listener.FullAdListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class ForceFullAdListener implements FullAdListener {
    public final AdManager adManager; public final AdPositionCounter adCounter; public final Activity context;

    public ForceFullAdListener(AdManager adManager, AdPositionCounter adCounter, Activity context) {
        this.adManager = adManager; this.adCounter = adCounter; this.context = context;
    }

    @Override public void onFullAdLoaded() {}

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // Nothing bounds the retry here; a failure at 1 sets 2 and reloads.
        int pos = adCounter.getPosition() + 1; adCounter.setPosition(pos);
        AdManager.loadForceFullAds(adManager, context, adCounter);
        Log.d("AHandler", "NewEngine loadForceFullAds onAdFailed " + pos + " " + provider + " msg " + msg);
    }

    @Override public void onFullAdClosed() {}
}
