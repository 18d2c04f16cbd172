/*
 * Callback for preloading the exit full-screen ad. Each failure advances the shared
 * AdPositionCounter and calls AdManager.loadExitCacheFullAds again with the same counter, so
 * loading moves through the positions one by one. Load and close events only print or log.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.listener.FullAdListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class ExitCacheFullAdListener implements FullAdListener {
    public final AdManager adManager; public final AdPositionCounter adCounter; public final Activity context;

    public ExitCacheFullAdListener(AdManager adManager, AdPositionCounter adCounter, Activity context) {
        this.adManager = adManager; this.adCounter = adCounter; this.context = context;
    }

    @Override public void onFullAdLoaded() { System.out.println("NewEngine loadExitCacheFullAds.onFullAdLoaded"); }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // The log shows the new position, so a failure at 2 logs 3. No limit is checked before
        // retrying.
        int pos = adCounter.getPosition() + 1; adCounter.setPosition(pos);
        AdManager.loadExitCacheFullAds(adManager, context, adCounter);
        Log.d("AHandler", "NewEngine loadExitCacheFullAds onAdFailed " + pos + " " + provider + " msg " + msg);
    }

    @Override public void onFullAdClosed() { Log.d("AHandler", "NewEngine loadExitCacheFullAds onClosedFullAds  >>>>> 003"); }
}
