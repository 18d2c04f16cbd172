package app.listeners;

import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainShowListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainShowListener(MainActivityV2 activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Ad call first, then the checklist helper's show runs for this activity.
    AdManager.getInstance()
        .showAd(activity, false);
    MainActivityV2.getUtils(activity).show(activity);
  }
}
