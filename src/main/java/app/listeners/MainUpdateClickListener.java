/*
 * Handles MainActivity's update button: it disables ads and clears the scan prompt flag. When a
 * network is available it opens SoftwareUpdatePromptActivity for a result; otherwise it shows a
 * toast.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.softwareupdate.SoftwareUpdatePromptActivity;

import app.ads.AdManager;
import app.notification.DndPreferences;
import app.notification.SyncSettings;

public class MainUpdateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainUpdateClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().setAdsEnabled(activity, false);
        // The scan prompt flag is cleared whether or not the update screen opens.
        new DndPreferences(activity).setScanPrompt(false);
        if (new SyncSettings(activity).isNetworkAvailable()) {
            AdManager.getInstance().setAdsEnabled(activity, false);
            // Request code 73 marks this launch when its result returns to MainActivity's
            // onActivityResult; the _data extra carries the text Update Found.
            activity.startActivityForResult(new Intent(activity, SoftwareUpdatePromptActivity.class).putExtra("_data", "Update Found"), 73);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.internetConnetion), 0).show();
        }
    }
}
