/*
 * Runs a fallback chain for a medium native ad. Each failure moves the slot position on by one and
 * asks the ad manager to load again into the same container. A success hands the view to the
 * manager to show in that container.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.model.AdPositionCounter;
import app.model.AdProvider;
import app.listener.BannerListener;

public class NativeAdLoadListener implements BannerListener {
    public final AdManager adManager;
    public final ViewGroup container;
    public final AdPositionCounter adSlot;
    public final Activity context;

    public NativeAdLoadListener(AdManager adManager,
                         ViewGroup container,
                         AdPositionCounter adSlot,
                         Activity context) {
        this.adManager = adManager;
        this.container = container;
        this.adSlot = adSlot;
        this.context = context;
    }

    @Override
    public void onAdFailed(AdProvider adProvider, String message) {
        // The position is read, increased and stored back before the reload, so the next attempt
        // uses the next slot. For example, a failure at position 2 stores 3 and then retries.
        int position = adSlot.getPosition() + 1;

        Log.d("AHandler ", "NewEngine getNewNativeMedium onAdFailed " + position + " "
                + adProvider + " msg " + message);

        adSlot.setPosition(position);
        AdManager.loadNativeMedium(adManager, context, adSlot, container);
    }

    @Override
    public void onAdLoaded(final View adView) {
        AdManager.showAdView(adManager, container, adView);
    }
}
