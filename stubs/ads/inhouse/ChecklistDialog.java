// Stand-in for the ad engine's helper of plain user actions (ads.inhouse.ChecklistDialog): the
// rate / feedback / share checklist, the store page, the terms notice of the first launch, and
// analytics events (written to Logcat through the FirebaseAnalytics stand-in).
package ads.inhouse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AppLinks;
import app.config.PremiumPrefs;

public class ChecklistDialog {
    private static final String TAG = "ChecklistDialog";
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /** Ads are shown only to users who have not bought premium. */
    public static boolean isAdsEnabled(Context context) {
        return !PremiumPrefs.isPremium(context);
    }

    /** Logs one analytics event, named as given, with no parameters. */
    public static void logEvent(Context context, String event) {
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }

    /**
     * The checklist: one dialog offering to rate the app, send feedback or share the app.
     */
    public void show(final Activity activity) {
        String[] items = {"Rate us", "Send feedback", "Share app"};
        new AlertDialog.Builder(activity)
                .setTitle("Help us improve")
                .setItems(items, (dialog, which) -> {
                    if (which == 0) openPlayStore(activity);
                    else if (which == 1) openFeedback(activity);
                    else shareApp(activity);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Terms notice of the splash: shown only on the first launch; a tap opens the privacy policy.
     */
    public void show(final Activity activity, LinearLayout tncLayout, boolean firstLaunch) {
        tncLayout.setVisibility(firstLaunch ? View.VISIBLE : View.GONE);
        tncLayout.setOnClickListener(v -> openUrl(activity, AppLinks.PRIVACY_POLICY_URL));
    }

    /** Opens the app's store page (the master config's rate link when it gives one). */
    public void openPlayStore(Context context) {
        String url = PremiumPrefs.rateAppUrl != null && !PremiumPrefs.rateAppUrl.isEmpty()
                ? PremiumPrefs.rateAppUrl : STORE_PAGE + context.getPackageName();
        openUrl(context, url);
    }

    /** Starts a feedback mail naming the app and its version. */
    public void openFeedback(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.d(TAG, "no version " + e);
        }
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + AppLinks.FEEDBACK_EMAIL));
        mail.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + context.getApplicationInfo().loadLabel(context.getPackageManager()) + " " + version);
        startOutside(context, Intent.createChooser(mail, "Send feedback"));
    }

    /** Shares the app's store link as plain text. */
    public void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, STORE_PAGE + context.getPackageName());
        startOutside(context, Intent.createChooser(share, "Share via"));
    }

    /** Opens an address in the app that shows it (the browser). */
    public static void openUrl(Context context, String url) {
        startOutside(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Starts an outside app; a context that is no Activity needs a new task. */
    private static void startOutside(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.d(TAG, "no app for " + intent);
        }
    }
}
