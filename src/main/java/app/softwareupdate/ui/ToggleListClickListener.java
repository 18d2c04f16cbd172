/*
 * Each click toggles the permission list on the details screen, using the screen's ad-shown flag
 * as its open state. A hidden list is shown and scrolled to its end, and a shown list is hidden.
 */
package app.softwareupdate.ui;

import android.view.View;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

import app.analytics.AnalyticsHelper;

public class ToggleListClickListener implements View.OnClickListener {

    public final DownLoadAppDetails details;

    public ToggleListClickListener(DownLoadAppDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        AnalyticsHelper.logEventWithParam(DownLoadAppDetails.getAnalytics(details), "DownloadAppDetails", "AN_Software_View", v.getId());
        System.out.println("here is the click");
        if (DownLoadAppDetails.isAdShown(details)) {
            DownLoadAppDetails.getPermissionList(details).setVisibility(View.GONE);
            DownLoadAppDetails.setAdShown(details, false);
        } else {
            DownLoadAppDetails.getPermissionList(details).setVisibility(View.VISIBLE);
            // Posting runs the scroll later on the UI thread, after the visibility change above
            // has been processed.
            DownLoadAppDetails.getScrollView(details).post(new ScrollToBottomRunnable(this));
            DownLoadAppDetails.setAdShown(details, true);
        }

    }
}
