package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.MainActivityV2;

public class MainRefreshListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainRefreshListener(MainActivityV2 activity){
    this.activity = activity;
  }

  @Override
  public void onClick(View v){
    // Selection is reset first; with nothing selected, the bottom status bar comes back.
    MainActivityV2.clearSelectionsOf(activity);
    activity.showBottomBar();
  }
}
