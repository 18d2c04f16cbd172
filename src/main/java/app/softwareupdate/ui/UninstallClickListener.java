/*
 * Starts the system uninstall screen for the package that is shown, after logging analytics and
 * removing that package from the app's stored preferences.
 */
package app.softwareupdate.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

import app.analytics.AnalyticsHelper;

public class UninstallClickListener implements View.OnClickListener {
    public final DownLoadAppDetails details;

    public UninstallClickListener(DownLoadAppDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.logEventWithParam(DownLoadAppDetails.getAnalytics(details), "DownloadAppDetails", "AN_Software_uninstall", v.getId());
        // The entry is removed before the user confirms, so it stays removed even if the uninstall
        // is cancelled.
        DownLoadAppDetails.getPreference(details).removeApp(DownLoadAppDetails.getPackageName(details));
        System.out.println("here is uninstall  " + DownLoadAppDetails.getPackageName(details));
        Intent i = new Intent(Intent.ACTION_DELETE);
        i.setData(Uri.parse("package:" + DownLoadAppDetails.getPackageName(details)));
        // Request code 75 marks this result when it returns to the activity.
        details.startActivityForResult(i, 75);
    }
}
