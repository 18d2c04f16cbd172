/*
 * Expands the details section of a DownLoadAppDetails screen. It shows the installation and size
 * sections and swaps the down arrow for the up arrow.
 */
package app.softwareupdate.ui;

import android.os.Build;
import android.view.View;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;

public class DetailsToggleListener implements View.OnClickListener {
    public final DownLoadAppDetails details;
    public DetailsToggleListener(DownLoadAppDetails details) { this.details = details; }
    @Override
    public void onClick(View v) {
        DownLoadAppDetails.getInstallationLayout(details).setVisibility(View.VISIBLE);
        DownLoadAppDetails.getSizeLayout(details).setVisibility(View.VISIBLE);
        details.upImage.setVisibility(View.VISIBLE);
        details.downImage.setVisibility(View.GONE);
        // On API level 29 (Android 10) and above the relative layout stays hidden; below that
        // level it is shown.
        if (Build.VERSION.SDK_INT >= 29) {
            DownLoadAppDetails.getRelativeLayout(details).setVisibility(View.GONE);
        } else {
            DownLoadAppDetails.getRelativeLayout(details).setVisibility(View.VISIBLE);
        }
    }
}
