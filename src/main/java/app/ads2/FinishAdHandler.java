/*
 * When a full-screen ad closes, finishes the hosting activity and hands it to
 * TransLaunchFullAdsActivity.onFullAdsFinished to carry on the flow after the ad.
 */
package app.ads2;

import com.cytezo.shareall.engine.TransLaunchFullAdsActivity;

import app.listener.ShowListener;

public class FinishAdHandler implements ShowListener {

    public final TransLaunchFullAdsActivity activity;

    public FinishAdHandler(TransLaunchFullAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.finish();
        TransLaunchFullAdsActivity.onFullAdsFinished(activity);
    }
}
