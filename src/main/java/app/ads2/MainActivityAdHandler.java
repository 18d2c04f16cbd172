/*
 * When a full-screen ad closes, finishes the hosting TransLaunchFullAdsActivity and starts
 * MainActivity through TransLaunchFullAdsActivity.launchActivity, using the finishing activity as
 * the launch context.
 */
package app.ads2;

import android.util.Log;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;

import app.listener.ShowListener;

public class MainActivityAdHandler implements ShowListener {

    public final TransLaunchFullAdsActivity activity;

    public MainActivityAdHandler(TransLaunchFullAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        this.activity.finish();
        Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed >>>>>> 00223");
        // The activity was finished two lines up, yet it still serves as the context here, because
        // finish() closes it only after this callback returns.
        TransLaunchFullAdsActivity.launchActivity(this.activity, MainActivity.class);
    }
}
