/*
 * Drives the exit full-screen ad through the providers in PremiumPrefs.exitFullAdsProviders. A
 * failure advances the shared counter. It then either retries AdManager.loadFullAdsOnExit at the
 * next position or, once the list is used up, calls finishFullAds. Closing the ad also calls
 * finishFullAds, so the ShowListener reaches finishFullAds after a close or after the last
 * failure.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.config.PremiumPrefs;
import app.listener.FullAdListener;
import app.listener.ShowListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class ExitFullAdListener implements FullAdListener {
    public final AdManager adManager; public final AdPositionCounter adCounter; public final Activity context; public final ShowListener showListener;

    public ExitFullAdListener(AdManager adManager, AdPositionCounter adCounter, Activity context, ShowListener showListener) {
        this.adManager = adManager; this.adCounter = adCounter; this.context = context; this.showListener = showListener;
    }

    @Override public void onFullAdLoaded() { Log.d("AHandler", "Hello showFullAdsOnExit fullads checked 002"); }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        int pos = adCounter.getPosition() + 1;
        Log.d("AHandler", "NewEngine loadFullAdsOnExit onAdFailed " + pos  + " "+ provider + " msg " + msg);
        adCounter.setPosition(pos);
        // The bound is checked on the new position. With 3 providers, a failure at position 2
        // gives 3, which is not below 3, so the chain ends instead of loading past the list.
        if (pos >= PremiumPrefs.exitFullAdsProviders.size()) AdManager.finishFullAds(adManager, context, showListener);
        else AdManager.loadFullAdsOnExit(adManager, context, adCounter, showListener);
    }

    @Override public void onFullAdClosed() {
        Log.d("AHandler", "Hello showFullAdsOnExit fullads checked 004");
        AdManager.finishFullAds(adManager, context, showListener);
    }
}
