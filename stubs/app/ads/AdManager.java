// Stand-in for the ad engine's facade (app.ads.AdManager). No ad network is linked in, so no ad ever
// loads or shows: banner getters hand back an empty hidden view, and every full-page ad flow goes
// straight to its failed/closed path, so the caller's next screen follows at once. The plain actions
// (share the app, more apps, FAQ, exit screen, premium prompt) do their work with intents.
package app.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import app.config.AppLinks;
import app.config.PremiumPrefs;
import app.inapp.BillingDetailActivity;
import app.listener.ExitListener;
import app.listener.ShowListener;
import app.model.AdPositionCounter;
import app.model.AdProvider;
import app.ui.ExitAdsActivity;

public class AdManager {
    private static final String TAG = "AHandler";
    /** Store search for the maker's other apps, used when the master config gives no "more apps" link. */
    private static final String MORE_APPS_URL = "https://play.google.com/store/apps/developer?id=";

    private static AdManager instance;

    private boolean adsEnabled = true;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void initAds(Context context) {
        Log.d(TAG, "initAds: no ad network in this build");
    }

    /**
     * The listener is told when a launch ad has loaded in the background; none ever loads here, so
     * the caller goes on by its own timer.
     */
    public void initAds(Context context, ExitListener listener) {
        initAds(context);
    }

    // ---- banner and native slots: always an empty, hidden view ----

    private View emptyAdView(Context context) {
        LinearLayout view = new LinearLayout(context);
        view.setVisibility(View.GONE);
        return view;
    }

    public View getBannerView(Context context) { return emptyAdView(context); }

    public View getBannerAds(Context context) { return emptyAdView(context); }

    public View getBannerAd(Context context) { return emptyAdView(context); }

    public View createBannerView(Context context) { return emptyAdView(context); }

    public View getAdView(Context context) { return emptyAdView(context); }

    public View getSettingsBannerView(Context context) { return emptyAdView(context); }

    public View createSettingBanner(Context context) { return emptyAdView(context); }

    public View getBannerRectangle(Context context) { return emptyAdView(context); }

    public View getNativeAds(Context context) { return emptyAdView(context); }

    public View getNativeBannerView(Context context) { return emptyAdView(context); }

    public View getNativeLargeAd(Context context) { return emptyAdView(context); }

    public View getNativeMediumAd(Context context) { return emptyAdView(context); }

    // ---- in-screen full-page ads: nothing to show ----

    public void showFullAds(Activity activity, boolean force) { Log.d(TAG, "showFullAds: no ad"); }

    public void showAd(Activity activity, boolean force) { Log.d(TAG, "showAd: no ad"); }

    public void show(Activity activity, boolean force) { Log.d(TAG, "show: no ad"); }

    public void showFullAd(Activity activity, boolean force) { Log.d(TAG, "showFullAd: no ad"); }

    public void showInterstitial(Activity activity, boolean force) { Log.d(TAG, "showInterstitial: no ad"); }

    /** The drawer's "Remove ads" entry (its only caller): no ad to load; it opens the premium prompt. */
    public void loadAd(Activity activity) { showPremiumPrompt(activity); }

    public void showBackAd(Activity activity) { Log.d(TAG, "showBackAd: no ad"); }

    public void handleBackKey(Activity activity) { Log.d(TAG, "handleBackKey: no ad"); }

    public void showExtraAd(Activity activity) { Log.d(TAG, "showExtraAd: no ad"); }

    /** The drawer's "FAQ" entry (its only caller): no ad; it opens the FAQ page. */
    public void showOptionsAd(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.FAQ_URL)));
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "showOptionsAd: no app opens " + AppLinks.FAQ_URL);
        }
    }

    /**
     * Opens the given ad-hosting activity (TransLaunchFullAdsActivity) with one extra naming the
     * flow, e.g. "full_ads_type" = "Exit".
     */
    public void showFullAd(Activity activity, Class<?> cls, String key, String value) {
        activity.startActivity(new Intent(activity, cls).putExtra(key, value));
    }

    /** Runs the launch waterfall; with no provider it ends at once in listener.onAdClosed(). */
    public void showFullAdsOnLaunch(Activity activity, ShowListener listener) {
        loadFullAdsOnLaunch(this, activity, new AdPositionCounter(0), listener);
    }

    /** Runs the exit waterfall; with no provider it ends at once in listener.onAdClosed(). */
    public void showFullAdsOnExit(Activity activity, ShowListener listener) {
        loadFullAdsOnExit(this, activity, new AdPositionCounter(0), listener);
    }

    /** Runs the in-app (navigation) waterfall; with no ad it ends at once in listener.onAdClosed(). */
    public void showFullAds(Activity activity, ShowListener listener) {
        showFullAds(this, activity, new AdPositionCounter(0), listener);
    }

    /** Opens the exit screen. The caller may already be finishing, so it is a screen, not a dialog. */
    public void showExitAd(Activity activity) {
        activity.startActivity(new Intent(activity, ExitAdsActivity.class));
    }

    // ---- plain actions ----

    public void shareApp(Activity activity) {
        String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public void showMoreApps(Activity activity) {
        String url = PremiumPrefs.moreAppsUrl != null && !PremiumPrefs.moreAppsUrl.isEmpty()
                ? PremiumPrefs.moreAppsUrl : MORE_APPS_URL + activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "showMoreApps: no app opens " + url);
        }
    }

    public void showPremiumPrompt(Activity activity) {
        activity.startActivity(new Intent(activity, BillingDetailActivity.class));
    }

    public void logAppLaunch(Activity activity) {
        Log.d(TAG, "app launch " + activity.getClass().getSimpleName());
    }

    public void setAdsEnabled(Activity activity, boolean enabled) {
        adsEnabled = enabled;
    }

    public void destroy() { Log.d(TAG, "destroy"); }

    public void destroyAds() { Log.d(TAG, "destroyAds"); }

    public void release() { Log.d(TAG, "release"); }

    public void releaseAds() { Log.d(TAG, "releaseAds"); }

    // ---- the engine's own steps, called by the app.ads listeners ----

    /** Tells the provider at the counter's position that it failed: no ad SDK is linked in. */
    private static AdProvider providerAt(List<AdProvider> providers, AdPositionCounter counter) {
        return counter.getPosition() < providers.size() ? providers.get(counter.getPosition()) : null;
    }

    public static void loadFullAdsOnLaunch(AdManager adManager, Activity context, AdPositionCounter adCounter, ShowListener showListener) {
        if (adCounter.getPosition() >= PremiumPrefs.launchFullAdsProviders.size()) {
            finishFullAds(adManager, context, showListener);
            return;
        }
        new FullAdsOnLaunchListener(adManager, adCounter, context, showListener)
                .onAdFailed(providerAt(PremiumPrefs.launchFullAdsProviders, adCounter), "no ad SDK");
    }

    public static void loadFullAdsOnExit(AdManager adManager, Activity context, AdPositionCounter adCounter, ShowListener showListener) {
        if (adCounter.getPosition() >= PremiumPrefs.exitFullAdsProviders.size()) {
            finishFullAds(adManager, context, showListener);
            return;
        }
        new ExitFullAdListener(adManager, adCounter, context, showListener)
                .onAdFailed(providerAt(PremiumPrefs.exitFullAdsProviders, adCounter), "no ad SDK");
    }

    /** The in-app full ad: none is ready, so the flow is over at once. */
    public static void showFullAds(AdManager adManager, Activity context, AdPositionCounter adCounter, ShowListener showListener) {
        finishFullAds(adManager, context, showListener);
    }

    /** Ends a full-ad flow: the caller's listener goes on to its next screen. */
    public static void finishFullAds(AdManager adManager, Activity context, ShowListener showListener) {
        if (showListener != null) {
            showListener.onAdClosed();
        }
    }

    // Cache and banner loads: no provider answers, so nothing is loaded and nothing is retried.

    public static void showBackupFullAds(AdManager adManager, Activity context, AdPositionCounter adCounter) {}

    public static void runDelayedFullAd(AdManager adManager, Activity context, ExitListener listener) {}

    public static void loadExitCacheFullAds(AdManager adManager, Activity context, AdPositionCounter adCounter) {}

    public static void loadForceFullAds(AdManager adManager, Activity context, AdPositionCounter adCounter) {}

    public static void loadLaunchAds(AdManager adManager, Activity context) {}

    public static void loadLaunchCacheFullAds(AdManager adManager, Activity context, AdPositionCounter adCounter, ExitListener listener) {}

    public static void loadNavigationCacheFullAds(AdManager adManager, Activity context, AdPositionCounter adCounter) {}

    public static void getNewBannerHeader(AdManager adManager, Activity context, AdPositionCounter adCounter, ViewGroup bannerContainer) {}

    public static void getNewBannerFooter(AdManager adManager, Activity context, AdPositionCounter adCounter, ViewGroup bannerContainer) {}

    public static void getNewBannerLarge(AdManager adManager, Activity context, AdPositionCounter adCounter, ViewGroup bannerContainer) {}

    public static void getNewBannerRectangle(AdManager adManager, Activity context, AdPositionCounter adCounter, ViewGroup bannerContainer) {}

    public static void getNewNativeLarge(AdManager adManager, Activity context, AdPositionCounter adCounter, ViewGroup bannerContainer) {}

    public static void getNewNativeRectangle(AdManager adManager, Activity context, AdPositionCounter adCounter, ViewGroup bannerContainer) {}

    public static void loadNativeMedium(AdManager adManager, Activity context, AdPositionCounter adCounter, ViewGroup container) {}

    /** Puts a loaded ad view in its container (never reached: no ad loads). */
    public static void showAdView(AdManager adManager, ViewGroup container, View adView) {
        container.removeAllViews();
        container.addView(adView);
    }

    /** Puts a loaded native ad view in its container, which may be null (never reached: no ad loads). */
    public static void addNativeAdView(AdManager adManager, ViewGroup container, View adView) {
        if (container != null) {
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
