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
    // Selection is reset first, so refreshViews runs without the previous selection.
    MainActivityV2.resetSelection(activity);
    activity.refreshViews();
  }
}
