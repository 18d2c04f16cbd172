/*
 * Launches the duplicate image finder from the main screen, calling the shared ad manager's showAd
 * before starting the activity on each click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import app.ads.AdManager;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class MainOpenDuplicatesListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainOpenDuplicatesListener(MainActivityV2 activity){
    this.activity = activity;
  }


    @Override
    public void onClick(View v) {
        AdManager.getInstance().showAd(activity,false);
        Intent imagefinderIntent = new Intent(activity, DuplicateImageActivity.class);
        // The intent carries no extras, so the finder starts without arguments.
        activity.startActivity(imagefinderIntent);
    }
}
