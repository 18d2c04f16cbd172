package com.calldorado.android.ad.interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;

/**
 * A Controller for caching interstitials per zone and later (perhaps
 * not directly) showing them.
 * <p>
 * Calls to this class and also {@link InterstitialHolderActivity}
 * are validated for premium and opt-in in this class.
 */
public class InterstitialController {

    /**
     * A single shared instance. Its context comes from the first caller unless setContext replaces
     * it.
     */
    private static InterstitialController instance;

    private Context context;
    private InterstitialLoaderList loaderList;
    private static final String TAG = "nuy";
    private CalldoradoApplication application;

    public InterstitialController(Context context) {
        this.context = context.getApplicationContext();

        application = CalldoradoApplication.getInstance(context.getApplicationContext());
        loaderList = new InterstitialLoaderList();

    }

    /**
     * Premium users never get interstitials. Which opt-in flag counts depends on
     * hasAlternativeOptIn().
     */
    public static boolean isInterstitialAllowed(Context context) {
        CalldoradoApplication application = CalldoradoApplication.getInstance(context);

        if (!application.getClientConfig().isNonPremium()) {

            CalldoradoLogger.error(TAG, "User is premium, not showing interstitials");
            return false;
        }

        if (!application.hasAlternativeOptIn()) {
            if (!application.getClientConfig().isOptInAccepted()) {
                CalldoradoLogger.error(TAG, "Opt-in not accepted, not showing interstitials");
                return false;
            }
        } else {
            if (!application.getClientConfig().isAlternativeOptInAccepted()) {
                CalldoradoLogger.error(TAG, "Opt-in not accepted, not showing interstitials");
                return false;
            }
        }
        return true;

    }

    /**
     * Shows the zone's interstitial directly, without InterstitialHolderActivity. The result is
     * only logged.
     */
    public static void checkForExitInterstitial(Activity activity, String zone) {

        InterstitialLoaderList loaderList = getInstance(activity).getLoaderList();


        if(loaderList != null && loaderList.findLoader(zone) != null) {
            CalldoradoLogger.debug(TAG, "Getting loader from list");
            InterstitialSerialLoader loader = loaderList.findLoader(zone);

            if(loader != null) {
                boolean loaded = loader.showInterstitial();

                CalldoradoLogger.debug(TAG, "checkForExitInterstitial loaded = " + loaded);
            }
        }
    }


    /**
     * Provides access to this controllers list of interstitial loaders.
     *
     * @return all added loaders
     */
    public final InterstitialLoaderList getLoaderList() {
        if(loaderList != null) {
            CalldoradoLogger.debug(TAG, "interstitial list size = " + loaderList.size() );
        } else {
            CalldoradoLogger.warn(TAG, "interstitial list is null" );

        }
        return loaderList;
    }

    /**
     * Sets the context used for loaders added later on
     *
     * @param context - the caller's current context (ideally)
     */
    public final void setContext(Context context) {
        this.context = context;
    }


    /**
     * Adds a loader for an interstitial to the current active list of loaders. Overwrites
     * the previous loaders for the same zone if the same zone is already added.
     *
     * @param zone                    the zone to associate for caching usage later on
     * @param interstitialStatusListener - a listener for status on the loaded interstitial
     */
    public final void addLoader(String zone, InterstitialStatusListener interstitialStatusListener) {

        // Counted on every call, including calls with an empty zone.
        application.getClientConfig().setInterstitialLoaderCount(application.getClientConfig().getInterstitialLoaderCount() + 1);

        // This zone is already added. Let's clear it

        // Cancel loaders of the given zone
        if (!TextUtils.isEmpty(zone)) {

            // Matches are collected first and removed afterwards, because removing from loaderList
            // while iterating over it would throw ConcurrentModificationException.
            final InterstitialLoaderList tmpList = new InterstitialLoaderList();

            for (InterstitialSerialLoader interestitialLoader : loaderList) {
                if (zone.equals(interestitialLoader.getZone())) {
                    // Replaced loaders are destroyed before they are dropped.
                    interestitialLoader.destroy();
                    tmpList.add(interestitialLoader);
                }
            }
            loaderList.removeAll(tmpList);
        }

        // Add and load
        InterstitialSerialLoader loader = new InterstitialSerialLoader(context, zone, interstitialStatusListener);
        loaderList.add(loader);
        // Loading starts immediately, so the status listener may fire before this returns.
        loader.load();

    }


    /**
     * Clears instances of InterstitialSerialLoader from list
     */
    public final void clearLoaders() {
        // Cancel all loaders
        if (loaderList != null) {
            // The loaders are destroyed before they are dropped.
            for (InterstitialSerialLoader interestitialLoader : loaderList) {
                interestitialLoader.destroy();
            }
            loaderList.clear();
        }
    }

    /**
     * Retrieve an interstitial loader by its zone.
     *
     * @param zone the zone
     * @return the last loader found for the zone, else null
     */
    public final InterstitialSerialLoader getLoader(String zone) {

        if (TextUtils.isEmpty(zone) || loaderList.isEmpty()) {
            return null;
        }

        InterstitialSerialLoader match = null;

        // The last match wins. addLoader keeps at most one loader per non-empty zone.
        for (InterstitialSerialLoader interestitialLoader : loaderList) {
            if (zone.equals(interestitialLoader.getZone())) {

                match = interestitialLoader;
            }
        }

        return match;
    }

    /**
     * @param context the caller's current context.
     * @return The Interstitial Controller
     */
    public static InterstitialController getInstance(Context context) {

        // The first caller's context is the one passed to the constructor. Later calls ignore
        // their context.
        if (instance == null) {
            synchronized (InterstitialController.class) {
                //  Catching multiple simultaneous instantiation for references
                if (instance == null) {
                    // recheck
                    instance = new InterstitialController(context);
                    CalldoradoLogger.debug(TAG, "Creating new interstitial controller singleton");

                }
            }
        }

        return instance;
    }

}
