/*
 * Sends the user from the details screen to the store page of the package it shows, logging the
 * click first.
 */
package app.softwareupdate.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

import app.analytics.AnalyticsHelper;
import app.update.check.UpdateEndpoints;

public class UpdateClickListener implements View.OnClickListener {
    public final DownLoadAppDetails details;

    public UpdateClickListener(DownLoadAppDetails details) {
        this.details = details;
    }

    /**
     * Opens the app's store page, in the store app when one is installed, else in the browser.
     */
    @Override
    public void onClick(View v) {
        AnalyticsHelper.logEventWithParam(DownLoadAppDetails.getAnalytics(details), "DownloadAppDetails", "AN_Software_update", v.getId());
        String packageName = DownLoadAppDetails.getPackageName(details);
        try {
            // An installed store app opens the market: link. When no app handles it, startActivity
            // throws ActivityNotFoundException and the catch opens the web page from
            // UpdateEndpoints instead, whose base can be redirected by the update.store.url
            // property.
            details.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            details.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UpdateEndpoints.storeDetailsUrl(packageName))));
        }
    }
}
