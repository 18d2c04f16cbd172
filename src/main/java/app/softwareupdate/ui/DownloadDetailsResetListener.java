/*
 * On click, collapses the app details section: hides the installation, size, relative and
 * permission-list views and the up arrow, then shows the down arrow so the section can be opened
 * again.
 */
package app.softwareupdate.ui;

import android.view.View;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

public class DownloadDetailsResetListener implements View.OnClickListener {
    public final DownLoadAppDetails details;

    public DownloadDetailsResetListener(DownLoadAppDetails details) {
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        DownLoadAppDetails.getInstallationLayout(details).setVisibility(View.GONE);
        DownLoadAppDetails.getSizeLayout(details).setVisibility(View.GONE);
        details.upImage.setVisibility(View.GONE);
        details.downImage.setVisibility(View.VISIBLE);
        DownLoadAppDetails.getRelativeLayout(details).setVisibility(View.GONE);
        DownLoadAppDetails.getPermissionList(details).setVisibility(View.GONE);
    }
}
