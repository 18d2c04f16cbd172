/*
 * Launches the password recovery setup screen from the main screen, calling the ad manager's
 * showAd first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SetPassRecoveryActivity;

public class MainOpenPassRecoveryListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainOpenPassRecoveryListener(MainActivityV2 activity){
    this.activity = activity;
  }


    @Override
    public void onClick(View v) {
        AdManager.getInstance().showAd(activity,false);
        Intent setPassRecoveryIntent = new Intent(activity, SetPassRecoveryActivity.class);
        // It is started with startActivity, so no result comes back to the main screen.
        activity.startActivity(setPassRecoveryIntent);
    }
}
