/*
 * Opens the backup screen from the main screen: the shared ad manager's showAd is called first,
 * then the backup activity is started without extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.BackupActivity;
import com.cytezo.shareall.activity.MainActivityV2;

import app.ads.AdManager;

public class MainOpenBackupListener implements View.OnClickListener{

  public final MainActivityV2 activity;

  public MainOpenBackupListener(MainActivityV2 activity){
    this.activity = activity;
  }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showAd(activity,false);
        Intent backupIntent = new Intent(activity, BackupActivity.class);
        activity.startActivity(backupIntent);
    }
}
