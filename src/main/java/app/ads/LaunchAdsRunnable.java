/*
 * Runnable that calls AdManager.loadLaunchAds with its stored AdManager and Activity when run, so
 * launch ad loading can be scheduled.
 */
package app.ads;

import android.app.Activity;

public class LaunchAdsRunnable implements Runnable {
    public final AdManager adManager; public final Activity context;

    public LaunchAdsRunnable(AdManager adManager, Activity context) {
        this.adManager = adManager; this.context = context;
    }

    @Override public void run() { AdManager.loadLaunchAds(adManager, context); }
}
