/*
 * Callback for preloading the launch full-screen ad. A successful load notifies the optional
 * ExitListener. A failure advances the shared counter and calls AdManager.loadLaunchCacheFullAds
 * again with the same counter and listener, so the listener travels to whichever position finally
 * loads.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.listener.ExitListener;
import app.listener.FullAdListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class LaunchCacheFullAdListener implements FullAdListener {
    public final AdManager adManager; public final ExitListener listener; public final AdPositionCounter adCounter; public final Activity context;

    public LaunchCacheFullAdListener(AdManager adManager, ExitListener listener, AdPositionCounter adCounter, Activity context) {
        this.adManager = adManager; this.listener = listener; this.adCounter = adCounter; this.context = context;
    }

    @Override public void onFullAdLoaded() {
        // The listener may be null, in which case only the print runs.
        if (listener != null) listener.onExitAdLoaded();
        System.out.println("AAA NewEngine loadLaunchCacheFullAds onFullAdLoaded");
    }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // No bound on the position is checked before retrying; a failure at 0 sets 1 and reloads.
        int pos = adCounter.getPosition() + 1; adCounter.setPosition(pos);
        AdManager.loadLaunchCacheFullAds(adManager, context, adCounter, listener);
        Log.d("AHandler", "AAA NewEngine loadLaunchCacheFullAds onAdFailed " + pos + " " + provider + " msg " + msg);
    }

    @Override public void onFullAdClosed() {
        System.out.println("AAA NewEngine loadLaunchCacheFullAds onFullAdClosed");
    }
}
