// Stand-in for the caller-ID SDK's core holder (com.calldorado.android.CalldoradoApplication): one
// instance per process giving the client config, colours, ad config and targeting. There is no SDK
// server, so the ad config holds no zones and no interstitial ever loads.
package com.calldorado.android;

import android.content.Context;

import com.calldorado.android.ad.CalldoradoAdManager;
import com.calldorado.data.AdConfig;
import com.calldorado.data.ColorCustomization;

public class CalldoradoApplication {

    /** Base URL of the SDK's traffic server; the debug screen switches it between environments. */
    public static String serverUrl = "https://traffic.sdk.example";

    private static CalldoradoApplication instance;

    private final ClientConfig clientConfig;
    private final ColorCustomization colorCustomization;
    private final AdConfig adConfig = new AdConfig();
    private final AdTargeting targeting = new AdTargeting();
    private final CalldoradoAdManager adManager = new CalldoradoAdManager();

    private CalldoradoApplication(Context context) {
        clientConfig = new ClientConfig(context);
        colorCustomization = new ColorCustomization(context);
    }

    public static synchronized CalldoradoApplication getInstance(Context context) {
        if (instance == null) {
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public ClientConfig getClientConfig() {
        return clientConfig;
    }

    public ColorCustomization getColorCustomization() {
        return colorCustomization;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public AdTargeting getTargeting() {
        return targeting;
    }

    /** Whether the host app uses its own opt-in screen instead of the SDK's. */
    public boolean hasAlternativeOptIn() {
        return false;
    }

    public CalldoradoAdManager getAdManager() {
        return adManager;
    }
}
