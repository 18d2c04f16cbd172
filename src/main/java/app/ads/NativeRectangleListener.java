/*
 * Fills a rectangle native ad slot. Each failure advances the shared counter and calls
 * AdManager.getNewNativeRectangle again with the same container. A loaded view goes to
 * AdManager.addNativeAdView rather than being added to the container here.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.listener.BannerListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;

public class NativeRectangleListener implements BannerListener {
    public final AdManager adManager; public final ViewGroup bannerContainer; public final AdPositionCounter adCounter; public final Activity context;

    public NativeRectangleListener(AdManager adManager, ViewGroup bannerContainer, AdPositionCounter adCounter, Activity context) {
        this.adManager = adManager; this.bannerContainer = bannerContainer; this.adCounter = adCounter; this.context = context;
    }

    @Override public void onAdFailed(AdProvider provider, String msg) {
        // The counter moves forward before the retry, so the next call uses the following
        // position; no upper bound is checked here.
        int pos = adCounter.getPosition() + 1;
        Log.d("AHandler ", "NewEngine getNewNativeRectangle onAdFailed " + pos + " " + provider + " msg " + msg);
        adCounter.setPosition(pos);
        AdManager.getNewNativeRectangle(adManager, context, adCounter, bannerContainer);
    }

    /**
     * The container is passed on as given, even if null, so placement is handled entirely by
     * addNativeAdView.
     */
    @Override public void onAdLoaded(View view) { AdManager.addNativeAdView(adManager, bannerContainer, view); }
}
