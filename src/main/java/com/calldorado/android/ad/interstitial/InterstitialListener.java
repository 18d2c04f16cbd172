package com.calldorado.android.ad.interstitial;

/**
 * Receives status changes of an interstitial. This interface is set on AbstractInterstitial.
 */
public interface InterstitialListener {

    void onShown();

    /**
     * InterstitialHolderActivity destroys the loader and removes it from the shared list here.
     */
    void onDismissed();

    void onStatusChanged(int status);
}
