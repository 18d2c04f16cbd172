package com.calldorado.android.ad.interstitial;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * ArrayList is Serializable, so the missing serialVersionUID warning is suppressed.
 */
@SuppressWarnings({"serial"})
public final class InterstitialLoaderList extends ArrayList<InterstitialSerialLoader> {

    /**
     * Finds an interstitial loader by zone
     *
     * @param zone the zone
     * @return the found {@link com.calldorado.android.ad.interstitial.InterstitialSerialLoader}, else null
     */
    public final InterstitialSerialLoader findLoader(String zone) {

        // TextUtils.isEmpty also covers a null zone.
        if (TextUtils.isEmpty(zone)) {
            return null;
        }

        InterstitialSerialLoader match = null;

        // The last matching loader is returned if several share a zone.
        for (InterstitialSerialLoader interstitialSerialLoader : this) {
            if (zone.equals(interstitialSerialLoader.getZone())) {
                match = interstitialSerialLoader;
            }
        }

        return match;
    }
}
