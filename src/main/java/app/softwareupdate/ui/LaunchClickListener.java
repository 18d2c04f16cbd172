/*
 * Opens the app whose details are shown: logs an analytics event with the clicked view's id, asks
 * the package manager for that package's launch intent, and starts it.
 */
package app.softwareupdate.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

import app.analytics.AnalyticsHelper;

public class LaunchClickListener implements View.OnClickListener {
    public final DownLoadAppDetails details;

    public LaunchClickListener(DownLoadAppDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.logEventWithParam(DownLoadAppDetails.getAnalytics(details), "DownloadAppDetails", "AN_Software_launch", v.getId());
        PackageManager manager = details.getPackageManager();
        try {
            Intent i = manager.getLaunchIntentForPackage(DownLoadAppDetails.getPackageName(details));
            // A package with no launch entry returns null, so the null case is thrown into the
            // same empty catch, and nothing is started or shown.
            if (i == null)
                throw new PackageManager.NameNotFoundException();
            details.startActivity(i);
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        // This line runs whether or not an activity was started.
        System.out.println("Button ready to lunch");
    }
}
