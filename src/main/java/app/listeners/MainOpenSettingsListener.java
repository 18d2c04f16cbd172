/*
 * Opens the settings screen from the main screen after calling the ad manager's showAd.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SettingsActivity;

public class MainOpenSettingsListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainOpenSettingsListener(MainActivityV2 activity){
    this.activity = activity;
  }


    @Override
    public void onClick(View v) {
        AdManager.getInstance().showAd(activity,false);
        Intent settingsIntent = new Intent(activity, SettingsActivity.class);
        // No extras are sent and no result is requested.
        activity.startActivity(settingsIntent);
    }
}
