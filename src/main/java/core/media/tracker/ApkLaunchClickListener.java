/*
 * Launches the package given at construction through its launcher intent. If that package has no
 * launcher screen, it shows a short notice instead.
 */
package core.media.tracker;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.pnd.mediatracker.ApkLanding;

/**
 * Opens the newly installed app, or says so when it has no launcher screen.
 */
public class ApkLaunchClickListener implements View.OnClickListener {
    public final ApkLanding activity;
    public final String packageName;

    public ApkLaunchClickListener(ApkLanding activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity or is
        // not installed.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            Toast.makeText(activity, "This app cannot be opened", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(launchIntent);
        // The landing screen closes only after a successful launch; after the notice it stays
        // open.
        activity.finish();
    }
}
