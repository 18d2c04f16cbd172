/*
 * Makes a view click act like the system back button by calling the scan prompt activity's
 * onBackPressed, so its own back handling applies.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.ScanPromptActivity;

public class ScanPromptBackListener implements View.OnClickListener {

    public final ScanPromptActivity scanPromptActivity;

    public ScanPromptBackListener(ScanPromptActivity scanPromptActivity) {
        this.scanPromptActivity = scanPromptActivity;
    }

    @Override
    public void onClick(View v) {
        scanPromptActivity.onBackPressed();
    }

}
