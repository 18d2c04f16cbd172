/*
 * Fills a rectangle banner container. A failed load advances the shared counter and calls
 * AdManager.getNewBannerRectangle again with the same container. A loaded view replaces the
 * container's contents.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.listener.BannerListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class RectangleBannerListener implements BannerListener {
    public final AdManager adManager; public final ViewGroup bannerContainer; public final AdPositionCounter adCounter; public final Activity context;

    public RectangleBannerListener(AdManager adManager, ViewGroup bannerContainer, AdPositionCounter adCounter, Activity context) {
        this.adManager = adManager; this.bannerContainer = bannerContainer; this.adCounter = adCounter; this.context = context;
    }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // The counter moves forward before the retry, so the next call uses the following
        // position; no upper bound is checked here.
        int pos = adCounter.getPosition() + 1;
        Log.d("AHandler", "NewEngine getNewBannerRectangle onAdFailed " + pos + " " + provider + " msg " + msg);
        adCounter.setPosition(pos);
        AdManager.getNewBannerRectangle(adManager, context, adCounter, bannerContainer);
    }

    @Override public void onAdLoaded(View view) {
        // A null container is accepted, and the loaded view is then dropped. Clearing first leaves
        // only the new view in the container after this call.
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
            bannerContainer.addView(view);
        }
    }
}
