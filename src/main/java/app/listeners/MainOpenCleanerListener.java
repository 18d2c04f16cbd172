/*
 * On click, prints a debug line, calls the ad manager's showAd and then starts the cache cleaner
 * screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.cachecleaner.CleanerActivity;

/**
 * Launch {@link CleanerActivity}
 */
public class MainOpenCleanerListener implements View.OnClickListener{


  public final MainActivityV2 activity;

  public MainOpenCleanerListener(MainActivityV2 activity){
    this.activity = activity;
  }

    @Override
    public void onClick(View v) {
        System.out.println("MainActivity.onClick handle custom navi");
        // The ad call is made before the launch on every click; nothing in this listener limits
        // how often it runs.
        AdManager.getInstance().showAd(activity, false);
        Intent exitIntent = new Intent(activity, CleanerActivity.class);
        activity.startActivity(exitIntent);
    }
}
