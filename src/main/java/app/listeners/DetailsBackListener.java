/*
 * Because the click goes through onBackPressed, any back handling that DetailsActivity overrides
 * also applies to this button.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.DetailsActivity;

/**
 * Goes back to prev screen thru {@link DetailsActivity#onBackPressed()}
 */
public class DetailsBackListener implements View.OnClickListener{

  public final DetailsActivity activity;

  public DetailsBackListener(DetailsActivity activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.onBackPressed();
  }
}
