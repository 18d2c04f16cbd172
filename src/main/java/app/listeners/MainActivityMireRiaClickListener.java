/*
 * Click handler that requests a full-screen ad from the shared AdManager and then starts
 * MireRiaActivity from the main activity, which stays open behind it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

import app.ads.AdManager;

public class MainActivityMireRiaClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivityMireRiaClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AdManager.getInstance().showFullAds(activity, false);
        activity.startActivity(new Intent(activity, MireRiaActivity.class));
    }
}
