package com.calldorado.android.ad.interstitial;

/**
 * InterstitialSerialLoader calls onAdLoaded on the first success and onAdFailed once every profile
 * has failed.
 */
public interface InterstitialStatusListener {
    /**
     * Called when ad is loaded so it's ready to be shown
     *
     */
    void onAdLoaded();

    /**
     * Called when loading has failed
     *
     */
    void onAdFailed();

}
