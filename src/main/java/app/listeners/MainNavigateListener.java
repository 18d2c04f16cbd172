package app.listeners;

import android.view.Gravity;
import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainNavigateListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainNavigateListener(MainActivityV2 activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    AdManager.getInstance()
        .showAd(activity, false);
    // close the drawer first if it is open
    if(MainActivityV2.getDrawer(activity) != null && MainActivityV2.getDrawer(activity).isDrawerOpen(Gravity.LEFT))
      MainActivityV2.getDrawer(activity).closeDrawer(Gravity.LEFT);
    // The rate prompt shows whether or not the drawer was open, always after the ad call.
    MainActivityV2.getAdsHelper(activity).showRatePrompt(activity);
  }
}
