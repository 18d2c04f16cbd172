/*
 * Handles the smart tools update button. It first turns off the scan prompt preference. If the
 * network is available, it opens the software update prompt for a result and calls the
 * interstitial ad; otherwise it shows a no-connection toast.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.SmartTools;
import com.cytezo.shareall.softwareupdate.SoftwareUpdatePromptActivity;

import app.notification.DndPreferences;
import app.notification.SyncSettings;

public class SmartToolsUpdateListener implements View.OnClickListener{

  public final SmartTools tools;

  public SmartToolsUpdateListener(SmartTools tools){
    this.tools = tools;
  }


  @Override
  public void onClick(View v) {
    DndPreferences dp = new DndPreferences(tools);
    // The preference is cleared on every click, before the network check and whatever its outcome.
    dp.setScanPrompt(false);
    SyncSettings sync = new SyncSettings(tools);
    if(sync.isNetworkAvailable()) {
      // The _data extra carries the fixed text "Update Found" to the prompt.
      Intent in = new Intent(tools, SoftwareUpdatePromptActivity.class)
          .putExtra("_data", "Update Found");
      // The prompt's result returns to SmartTools with request code 73.
      tools.startActivityForResult(in, 73);
      tools.showInterstitialAd();
    } else {
      androidx.appcompat.app.AppCompatActivity activity = tools;
      // Offline: only a toast is shown, and showInterstitialAd is not called.
      Toast.makeText(activity, activity.getResources().getString(R.string.internetConnetion), Toast.LENGTH_SHORT).show();
    }
  }
}
