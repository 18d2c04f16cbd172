/*
 * Steps through PremiumPrefs.launchFullAdsProviders for the full-screen ad shown at launch. Each
 * failure increments the shared counter. While the new position is inside the list it retries
 * AdManager.loadFullAdsOnLaunch; otherwise it calls finishFullAds. Closing the ad also calls
 * finishFullAds.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.config.PremiumPrefs;
import app.listener.FullAdListener;
import app.listener.ShowListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class FullAdsOnLaunchListener implements FullAdListener {
    public final AdManager adManager; public final AdPositionCounter adCounter; public final Activity context; public final ShowListener showListener;

    public FullAdsOnLaunchListener(AdManager adManager, AdPositionCounter adCounter, Activity context, ShowListener showListener) {
        this.adManager = adManager; this.adCounter = adCounter; this.context = context; this.showListener = showListener;
    }

    @Override public void onFullAdLoaded() { System.out.println("AAA NewEngine loadFullAdsOnLaunch onFullAdLoaded"); }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // The log shows the position that failed, read before the increment, next to the list
        // size.
        int pos = adCounter.getPosition();
        Log.d("AHandler", "AAA NewEngine loadFullAdsOnLaunch onAdFailed " + pos + " " + provider + " msg " + msg + "   " + PremiumPrefs.launchFullAdsProviders.size());
        pos = pos + 1; adCounter.setPosition(pos);
        // With 2 providers, a failure at 0 gives 1 and retries, and a failure at 1 gives 2 and
        // finishes. An empty list finishes on the first failure.
        if (pos >= PremiumPrefs.launchFullAdsProviders.size()) AdManager.finishFullAds(adManager, context, showListener);
        else AdManager.loadFullAdsOnLaunch(adManager, context, adCounter, showListener);
    }

    @Override public void onFullAdClosed() {
        Log.d("AHandler", "AAA NewEngine loadFullAdsOnLaunch onAdClosed. ");
        AdManager.finishFullAds(adManager, context, showListener);
    }
}
