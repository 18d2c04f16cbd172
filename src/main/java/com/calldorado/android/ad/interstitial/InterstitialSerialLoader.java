/*
 * Loads one zone's interstitial by walking that zone's ad profile list in order. Each usable
 * profile is turned into an interstitial through InterstitialLoaderFactory and requested. A
 * profile that is invalid, forced to no-fill, not creatable or failing to load moves the index on.
 * Running past the end marks loading finished and reports onAdFailed and a no-fill to targeting,
 * while a success sets both result flags and reports onAdLoaded. showInterstitial then shows the
 * held interstitial at most once, and an expired one is destroyed and reloaded instead.
 */
package com.calldorado.android.ad.interstitial;

import android.content.Context;

import com.calldorado.android.AdTargeting;
import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.CalldoradoLogger;
import com.calldorado.android.ad.InterstitialLoaderFactory;
import com.calldorado.android.ad.interfaces.AdLoadListener;
import com.calldorado.data.AdProfileList;
import com.calldorado.data.AdProfileModel;

/**
 * Loads the interstitials of one zone serially from the zone's ad profile list, utilized from
 * InterstitialController.
 * <p>
 * Keeps the currently loaded interstitial and will load the next in list if one fails.
 * On a successful load the status listener is notified.
 */
public class InterstitialSerialLoader {

    private static final String LOG_TAG = "H8";

    private final String zone;
    private InterstitialStatusListener statusListener = null;
    private Context context;
    AdTargeting targeting;
    InterstitialCallback callback = null;
    private AdProfileList adProfileList;
    private CalldoradoApplication application;
    /**
     * Position in adProfileList. The code only ever increments it and never resets it, so a
     * success leaves it on the profile that filled.
     */
    private int adProfileIndex = 0;
    /**
     * Set on success and also when the list is exhausted. After exhaustion getLoadedInterstitial
     * can return whatever interstitial was created last.
     */
    private boolean finishedLoading = false;
    /**
     * Set only on success, which is what tells a filled load apart from an exhausted one.
     */
    private boolean hasResult = false;
    private int loadAttempts = 0;

   private AbstractInterstitial currentInterstitial;

    public InterstitialSerialLoader(Context context, String zone, InterstitialStatusListener statusListener) {

        this.context = context;
        this.zone = zone;

        this.statusListener = statusListener;

        application = CalldoradoApplication.getInstance(context);

        targeting = application.getTargeting();

        // If the ad config, its zones or this zone is missing, adProfileList stays null and load()
        // only logs.
        if (application.getAdConfig() != null && application.getAdConfig().getZones() != null && application.getAdConfig().getZones().getZone(zone) != null) {
            adProfileList = application.getAdConfig().getZones().getZone(zone).getAdProfileList();
        } else {
            CalldoradoLogger.error(LOG_TAG, "adProfileList is null");
        }
    }


    public final boolean isResultReady() {
        return hasResult;
    }


    public final AbstractInterstitial getLoadedInterstitial() {

        if (finishedLoading) {
            return currentInterstitial;
        } else {
            CalldoradoLogger.warn(LOG_TAG, "Not done loading interstitial...");
        }
        return null;
    }

    public final String getZone() {
        return zone;
    }


    /**
     * Starts loading the first ad profile in the list if the list is usable and the user is not premium.
     */
    public final void load() {
        // The premium check sits only in this branch. A non-empty list for a premium user falls
        // through to the last else and just logs.
        if (adProfileList != null && !adProfileList.isEmpty() && application.getClientConfig().isNonPremium()) {

            CalldoradoLogger.debug(LOG_TAG, "loading, adProfileList size = " + adProfileList.size());

            loadCurrentProfile();

        } else if (adProfileList == null) {
            CalldoradoLogger.error(LOG_TAG, "adProfileList is null");
            return;

        } else if (adProfileList.isEmpty()) {
            CalldoradoLogger.error(LOG_TAG, "adProfileList is empty");
            return;

        } else {
            CalldoradoLogger.warn(LOG_TAG, "Premium=" + application.getClientConfig().isNonPremium());
        }
    }


    public final void loadCurrentProfile() {
        // With a list of size 3 and index 3, tryNextProfile raises the index to 4; 4 < 3 is false,
        // so it reports failure instead of reading past the end.
        if (adProfileList == null || adProfileList.isEmpty() || adProfileIndex == adProfileList.size())
        {
            tryNextProfile();
            CalldoradoLogger.warn(LOG_TAG, "Trying next because list is null, empty or reached the end");
            return;
        }


        final AdProfileModel adProfile = adProfileList.get(adProfileIndex);

        // A profile is skipped here only when both its ad unit id and its config are invalid;
        // either one being valid is enough.
        if (!adProfile.hasValidAdUnitId() && !adProfile.hasValidConfig()) {

            CalldoradoLogger.error(LOG_TAG, "Adprofile is not valid. May be caused by the format of the AdUnit ID. Trying next in list");
            CalldoradoLogger.error(LOG_TAG, adProfile.toString());

            tryNextProfile();
        } else {

            // Records a forced no-fill on the profile and moves on without creating a request.
            if(!adProfile.isFillAllowed()){
                adProfile.setResult("FAILED=Forced nofill");
                tryNextProfile();
                return;
            }

            CalldoradoLogger.debug(LOG_TAG, "Adprofile is valid. Creating request");

            // The callback captures this adProfile, so its result is written to the right profile
            // even after the index has moved on.
            currentInterstitial = InterstitialLoaderFactory.createInterstitial(context, adProfile, new AdLoadListener() {
                @Override
                public void onSuccess() {
                    CalldoradoLogger.debug(LOG_TAG, "onSuccess loader");

                    adProfile.setResult("SUCCESS");

                    finishedLoading = true;
                    hasResult = true;


                    if (statusListener != null) {
                        statusListener.onAdLoaded();
                    }
                }

                @Override
                public void onFailed(String error) {
                    // The next profile's request starts before this failure is recorded, so the
                    // result is set after the following load has begun.
                    tryNextProfile();

                    adProfile.setResult("Failed=" + String.valueOf(error));
                }
            });

            if (currentInterstitial != null) {
                if ("dfp".equals(adProfile.getProvider())) {
                    currentInterstitial.setTargeting(targeting);
                }
                CalldoradoLogger.debug(LOG_TAG, "Valid provider " + adProfile.getProvider() + ", requesting ad");

                // Success or failure arrives later through the AdLoadListener above.
                currentInterstitial.loadAd(context);
            } else {
                CalldoradoLogger.debug(LOG_TAG, "mCurrentInterstitial == null, trying next");
                // The factory gave no interstitial for this profile, so it counts as a failure and
                // the next profile is tried.
                tryNextProfile();
            }
        }
    }

    /**
     * Start the interstitial
     */
    public final boolean showInterstitial() {

        if (currentInterstitial != null) {
            if (currentInterstitial.isShown()) {
                CalldoradoLogger.warn(LOG_TAG, "Not showing interstitial, already shown!");
                return false;
            } else if (currentInterstitial.isExpired()) {
                CalldoradoLogger.warn(LOG_TAG, "The interstitial has expired! Requesting new.");
                currentInterstitial.destroy();
                currentInterstitial = null;
                // The index still points at the profile that filled, so the reload re-requests
                // that same profile. False is returned because the new ad is not ready yet.
                load();
                return false;
            }

            boolean interstitialShown = currentInterstitial.show();

            // Set whether or not show() succeeded, so any later call returns false at the isShown
            // check.
            currentInterstitial.shown = true;

            CalldoradoLogger.debug(LOG_TAG, "Showing interstitial " + interstitialShown);

            return interstitialShown;
        } else {
            CalldoradoLogger.warn(LOG_TAG, "Cannot show current interstitial because it is null");
            return false;
        }

    }


    /**
     * Only tears down the held interstitial; the index, the flags and the reference itself are
     * left as they are.
     */
    public final void destroy() {
        if (currentInterstitial != null) {
            currentInterstitial.destroy();
        } else {
            CalldoradoLogger.warn(LOG_TAG, "Cannot destroy current interstitial because it is null");
        }
    }


    /**
     * Passes the listener to the current interstitial only. An interstitial created later for
     * another profile does not get it.
     */
    public final void setListener(InterstitialListener listener) {
        if (currentInterstitial != null) {
            CalldoradoLogger.debug(LOG_TAG, "Setting interface on interstitial ");
            currentInterstitial.setListener(listener);
        } else {
            CalldoradoLogger.warn(LOG_TAG, "Cannot set interface on current interstitial because it is null");
        }
    }


    /**
     * With two profiles where both fail: index 0 fails, index becomes 1 and loads; that fails,
     * index becomes 2, and 2 < 2 is false, so loading ends with onAdFailed and onNoFill.
     */
    public final void tryNextProfile() {
        CalldoradoLogger.debug(LOG_TAG, "Trying next adprofile model on index${} " + adProfileIndex);

        adProfileIndex++;

        if (adProfileList != null && adProfileIndex < adProfileList.size()) {
            loadCurrentProfile();
        } else {


            // Marks the end of loading even though nothing filled; hasResult stays false.
            finishedLoading = true;

            if (statusListener != null) {
                statusListener.onAdFailed();
            }
            if (targeting != null) {
                targeting.onNoFill();
            }

        }
    }

    /**
     * Dumps all loader state, including the context and the current interstitial, for logging.
     */
    @Override
    public String toString() {
        return "InterstitialSerialLoader{" +
                "zone='" + zone + '\'' +
                ", interstitialStatusListener=" + statusListener +
                ", context=" + context +
                ", targeting=" + targeting +
                ", adProfileList=" + adProfileList +
                ", capp=" + application +
                ", index=" + adProfileIndex +
                ", finishedLoading=" + finishedLoading +
                ", hasInterstitialResult=" + hasResult +
                ", mCurrentInterstitial=" + currentInterstitial +
                '}';
    }
}
