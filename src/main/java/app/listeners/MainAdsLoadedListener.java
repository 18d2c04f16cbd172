/*
 * When ad loading finishes, hides the main screen's ad progress view if the layout contains one,
 * then runs the network availability check.
 */
package app.listeners;

import android.view.View;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import ads.campaign.LoadCallback;

public class MainAdsLoadedListener implements LoadCallback {

  public final MainActivityV2 activity;

  public MainAdsLoadedListener(MainActivityV2 activity){
      this.activity = activity;
  }

  @Override
  public void onFinished() {
      View progresView = activity.findViewById(R.id.adsProgress);
      if(progresView !=null) progresView.setVisibility(View.GONE);
      // The check's return value is discarded; only its side effects remain.
      FileUtils.isNetworkAvailable(activity);
  }
}
