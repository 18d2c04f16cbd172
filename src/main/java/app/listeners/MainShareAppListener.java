package app.listeners;

import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivityV2;

public class MainShareAppListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainShareAppListener(MainActivityV2 activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v){
    // Ad call first, then the checklist helper shares the app.
    AdManager.getInstance().showAd(activity,false);
    MainActivityV2.getUtils(activity).shareApp(activity);
  }
}
