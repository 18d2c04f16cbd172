/*
 * On click, writes a trace line to standard output and then calls the scan activity's
 * onBackPressed, so the activity's own back handling applies.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.ScanImageActivity;

public class ScanImageBackListener implements View.OnClickListener {

    public final ScanImageActivity scanImageActivity;

    public ScanImageBackListener(ScanImageActivity scanImageActivity) {
        this.scanImageActivity = scanImageActivity;
    }

    @Override
    public void onClick(View v) {
        System.out.println("ScanImageActivity.onClick back pressed");
        scanImageActivity.onBackPressed();
    }

}
