/*
 * Click handler that opens SoftwareUpdatePromptActivity from the main activity with a plain
 * explicit intent: no ad request, no extras, and the main activity is not finished.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.softwareupdate.SoftwareUpdatePromptActivity;

public class MainActivitySoftwareUpdateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public MainActivitySoftwareUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.startActivity(new Intent(activity, SoftwareUpdatePromptActivity.class));
    }
}
