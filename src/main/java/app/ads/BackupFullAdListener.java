/*
 * Handles one attempt to show a backup full-screen ad. On failure it moves the shared position
 * counter forward and calls AdManager.showBackupFullAds again with the same counter, so each
 * failure tries the next position. Load and close events are only logged.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import app.listener.FullAdListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class BackupFullAdListener implements FullAdListener {
    public final AdManager adManager; public final AdPositionCounter adCounter; public final Activity context;

    public BackupFullAdListener(AdManager adManager, AdPositionCounter adCounter, Activity context) {
        this.adManager = adManager; this.adCounter = adCounter; this.context = context;
    }

    @Override public void onFullAdLoaded() { Log.d("AHandler", "BBB NewEngine  showFullAds onFullAdLoaded"); }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // The counter is advanced before the retry, so the retry reads the new position (for
        // example, 0 becomes 1). No upper bound is checked here.
        int pos = adCounter.getPosition() + 1; adCounter.setPosition(pos);
        AdManager.showBackupFullAds(adManager, context, adCounter);
        Log.d("AHandler", "BBB NewEngine  showFullAds onFullAdFailed " + adCounter.getPosition() + " " + provider.name() + " msg " + msg);
    }

    @Override public void onFullAdClosed() { Log.d("AHandler", "BBB NewEngine  showFullAds onFullAdClosed"); }
}
