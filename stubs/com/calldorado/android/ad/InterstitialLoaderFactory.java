// Stand-in for the caller-ID SDK's interstitial factory (com.calldorado.android.ad.InterstitialLoaderFactory).
// No ad network is bundled, so no provider can be built and every profile is skipped.
package com.calldorado.android.ad;

import android.content.Context;

import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.android.ad.interstitial.AbstractInterstitial;
import com.calldorado.data.AdProfileModel;

public final class InterstitialLoaderFactory {

    private InterstitialLoaderFactory() {
    }

    /** Returns null: the profile's provider is not available. */
    public static AbstractInterstitial createInterstitial(Context context, AdProfileModel adProfile, AdLoadListener listener) {
        return null;
    }
}
