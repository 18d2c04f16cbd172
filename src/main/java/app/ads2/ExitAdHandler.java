/*
 * Reacts to the closing of a full-screen ad on the exit path: it closes the hosting
 * TransLaunchFullAdsActivity, then asks the AdManager singleton to show the exit ad, passing that
 * same activity.
 */
package app.ads2;

import android.util.Log;

import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;

import app.ads.AdManager;
import app.listener.ShowListener;

public class ExitAdHandler implements ShowListener {

    public final TransLaunchFullAdsActivity activity;

    public ExitAdHandler(TransLaunchFullAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        Log.d("AHandler", "TransLaunchFullAdsActivity onClosedFullAds adclosed on exit >>>>>> 00223..");
        // finish() only schedules the activity to close, so the activity is still usable as the
        // argument to showExitAd on the next line.
        activity.finish();
        AdManager.getInstance().showExitAd(activity);
    }
}
