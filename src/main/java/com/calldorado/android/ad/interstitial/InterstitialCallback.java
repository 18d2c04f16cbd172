package com.calldorado.android.ad.interstitial;

/**
 * Declares an empty interface; the loader's field of this type starts null.
 */
public interface InterstitialCallback {
}
