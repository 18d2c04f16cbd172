/*
 * Handles the splash start button. It builds a condition map with EULA and PRIVACY_POLICY both set
 * to true and passes it with the activity to Calldorado.b. It then logs a LetStart analytics event
 * carrying the view id, launches the app and clears the splash state's ready flag.
 */
package app.listeners;

import android.view.View;

import com.calldorado.Calldorado;
import com.cytezo.shareall.activity.SplashActivityV3;

import app.analytics.AnalyticsHelper;

import java.util.HashMap;

public class SplashStartClickListener implements View.OnClickListener {

    public final SplashActivityV3 activity;

    public SplashStartClickListener(SplashActivityV3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HashMap<Calldorado.Condition, Boolean> conditions = new HashMap<>();
        conditions.put(Calldorado.Condition.EULA, true);
        conditions.put(Calldorado.Condition.PRIVACY_POLICY, true);

        Calldorado.b(activity, conditions);
        AnalyticsHelper.logEventWithParam(activity.mFirebaseAnalytics, "LetStart", "AN_LetStart", v.getId());

        // launchApp runs first, and only then is the ready flag cleared.
        activity.launchApp();
        activity.getSplashState().setReady(false);
    }
}
