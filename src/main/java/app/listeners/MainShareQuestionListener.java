/*
 * On click, logs a ShareQuestion analytics event carrying the clicked view's id, then opens an
 * InformationDialog for the main activity.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivity;

import app.analytics.AnalyticsHelper;

public class MainShareQuestionListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainShareQuestionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception is swallowed; if logging throws, the dialog is skipped and the click does
        // nothing visible.
        try {
            AnalyticsHelper.logEventWithParam(
                    MainActivity.getAnalytics(activity),
                    "ShareQuestion",
                    "AN_ShareQuestion",
                    v.getId()
            );
            new InformationDialog(activity).show();
        } catch (Exception ignored) {}
    }
}
