// Stand-in for the ad engine's full-page ad host screen (com.cytezo.shareall.engine.
// TransLaunchFullAdsActivity). It has no view of its own: it runs the full-ad flow its caller named in
// "full_ads_type" ("Launch", "Exit", or any other for an in-app ad) through AdManager, where no ad
// ever shows, so the flow's handler goes straight on to the next screen. A notification's engine
// action handed on by the splash runs once that screen shows.
package com.cytezo.shareall.engine;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import ads.inhouse.ChecklistDialog;
import app.ads.AdManager;
import app.ads.RateDialogHelper;
import app.ads2.AdConstants;
import app.ads2.ExitAdHandler;
import app.ads2.FinishAdHandler;
import app.ads2.MainActivityAdHandler;

public class TransLaunchFullAdsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdConstants keys = AdConstants.getInstance();
        String type = getIntent().getStringExtra(keys.fullAdsTypeKey);
        Log.d("AHandler", "TransLaunchFullAdsActivity full_ads_type " + type);
        if (keys.launchEvent.equals(type)) {
            AdManager.getInstance().showFullAdsOnLaunch(this, new MainActivityAdHandler(this));
        } else if (keys.exitEvent.equals(type)) {
            AdManager.getInstance().showFullAdsOnExit(this, new ExitAdHandler(this));
        } else {
            AdManager.getInstance().showFullAds(this, new FinishAdHandler(this));
        }
    }

    /**
     * Opens the screen after the launch ad, handing on the extras this screen was started with
     * (click_type / click_value of a notification, the screen-button flag). Once that screen shows,
     * a notification's "url" opens its address and a "gcm_*" value does the engine action it names.
     */
    public static void launchActivity(TransLaunchFullAdsActivity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        if (activity.getIntent().getExtras() != null) {
            intent.putExtras(activity.getIntent().getExtras());
        }
        activity.startActivity(intent);
        String type = activity.getIntent().getStringExtra("click_type");
        String value = activity.getIntent().getStringExtra("click_value");
        if (type != null && value != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(new ClickAction(cls, type, value));
        }
    }

    /** Runs a notification's engine action over the first screen of the given class that resumes. */
    private static class ClickAction implements Application.ActivityLifecycleCallbacks {
        private final Class<?> cls;
        private final String type;
        private final String value;

        ClickAction(Class<?> cls, String type, String value) {
            this.cls = cls;
            this.type = type;
            this.value = value;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (!cls.isInstance(activity)) return;
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (type.equalsIgnoreCase("url")) {
                ChecklistDialog.openUrl(activity, value);
                return;
            }
            switch (value) {
                case "gcm_moreapp": AdManager.getInstance().showMoreApps(activity); break;
                case "gcm_feedback": new ChecklistDialog().openFeedback(activity); break;
                case "gcm_rateapp": new RateDialogHelper().showRatePrompt(activity); break;
                case "gcm_shareapp": AdManager.getInstance().shareApp(activity); break;
                case "gcm_removeads": AdManager.getInstance().showPremiumPrompt(activity); break;
                case "gcm_force_appUpdate": new ChecklistDialog().openPlayStore(activity); break;
            }
        }

        @Override public void onActivityCreated(Activity activity, Bundle state) {}
        @Override public void onActivityStarted(Activity activity) {}
        @Override public void onActivityPaused(Activity activity) {}
        @Override public void onActivityStopped(Activity activity) {}
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
        @Override public void onActivityDestroyed(Activity activity) {}
    }

    /**
     * After an in-app full ad: opens the screen named by "activity_after_fullads" (a class name),
     * if the caller gave one; otherwise the caller's screen is simply shown again.
     */
    public static void onFullAdsFinished(TransLaunchFullAdsActivity activity) {
        String next = activity.getIntent().getStringExtra(AdConstants.getInstance().activityAfterFullAdsKey);
        if (next != null) {
            activity.startActivity(new Intent().setClassName(activity, next));
        }
    }
}
