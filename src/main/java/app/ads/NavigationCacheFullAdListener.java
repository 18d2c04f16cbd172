/*
 * Callback for preloading the navigation full-screen ad. Each failure advances the shared counter
 * and calls AdManager.loadNavigationCacheFullAds again with the same counter, so loading moves
 * through the positions one by one. Load and close only print.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.listener.FullAdListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class NavigationCacheFullAdListener implements FullAdListener {
    public final AdManager adManager; public final AdPositionCounter adCounter; public final Activity context;

    public NavigationCacheFullAdListener(AdManager adManager, AdPositionCounter adCounter, Activity context) {
        this.adManager = adManager; this.adCounter = adCounter; this.context = context;
    }

    @Override public void onFullAdLoaded() { System.out.println("BBB AHandler.onFullAdLoaded"); }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // The counter is updated before the reload, so a failure at 1 makes the retry use 2. No
        // limit is checked here.
        int pos = adCounter.getPosition() + 1; adCounter.setPosition(pos);
        AdManager.loadNavigationCacheFullAds(adManager, context, adCounter);
        Log.d("AHandler", "BBB NewEngine loadNavigationCacheFullAds onAdFailed " + pos + " " + provider + " msg " + msg);
    }

    @Override public void onFullAdClosed() { System.out.println("BBB AHandler.onFullAdClosed"); }
}
