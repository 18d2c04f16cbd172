/*
 * Base class for provider-specific interstitials. Subclasses implement loading, showing, expiry
 * and teardown. InterstitialSerialLoader creates them through a factory and calls loadAd. Before
 * showing it checks isExpired and isShown, then sets the shown flag itself after show returns.
 */
package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.AdTargeting;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ClientConfig;
import com.calldorado.android.ad.AdContainer;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileModel;

public abstract class AbstractInterstitial {

    public Context context;
    public AdProfileModel adProfile;
    public InterstitialListener listener;
    public AdContainer adContainer;
    public AdLoadListener adListener;
    /**
     * Public and writable because InterstitialSerialLoader sets it directly after show(); only
     * isShown is final.
     */
    public boolean shown = false;

    public CalldoradoApplication application = CalldoradoApplication.getInstance(context);
    /**
     * Field initializers run in declaration order, so this line relies on application having been
     * assigned just above.
     */
    public ClientConfig clientConfig = application.getClientConfig();

    /**
     * InterstitialSerialLoader only sets this for profiles whose provider is "dfp"; for other
     * providers it stays null.
     */
    public AdTargeting targeting;

    public abstract void loadAd(Context context);

    /**
     * @return whether the interstitial was shown
     */
    public abstract boolean show();

    /**
     * Checked before showing; an expired interstitial is destroyed and a new load is started
     * instead of being shown.
     */
    public abstract boolean isExpired();
    public abstract void destroy();


    public final boolean isShown() {
        return shown;
    }

    public final void setTargeting(AdTargeting targeting) {
        this.targeting = targeting;
    }


    public final void setListener(InterstitialListener listener) {
        this.listener = listener;
    }
}
