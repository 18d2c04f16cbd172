/*
 * Click handler that first logs the settings analytics event through ChecklistDialog and then
 * passes the activity to a static call on the overlay library, in that order on each click.
 */
package app.listeners;

import android.view.View;

import com.calldorado.Calldorado;
import com.cytezo.shareall.activity.MainActivity;

import ads.inhouse.ChecklistDialog;
import app.analytics.AnalyticsHelper;

public class MainActivityCallerIdClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityCallerIdClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChecklistDialog.logEvent(activity, AnalyticsHelper.settingsEvent);
        Calldorado.P(activity);
    }
}
