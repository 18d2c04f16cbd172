/*
 * Dialog callback for a confirmed rescan: it finishes the scan activity and then hands that
 * activity to ScanImageActivity's static b method.
 */
package app.media.activity.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.duplicate_image_video.media.activity.ScanImageActivity;

public class ScanImageRescanConfirmListener implements DialogInterface.OnClickListener {

    public final ScanImageRescanClickListener rescanClickListener;

    public ScanImageRescanConfirmListener(ScanImageRescanClickListener rescanClickListener) {
        this.rescanClickListener = rescanClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // finish only schedules teardown, so the same activity instance is still usable for the
        // call that follows.
        rescanClickListener.scanImageActivity.finish();
        ScanImageActivity.b(rescanClickListener.scanImageActivity);
    }

}
