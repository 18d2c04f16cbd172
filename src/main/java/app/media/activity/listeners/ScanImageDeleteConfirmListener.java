/*
 * Dialog callback for confirming a delete: it reaches the scan activity through the click listener
 * that created it and passes that activity to ScanImageActivity's static a method.
 */
package app.media.activity.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.duplicate_image_video.media.activity.ScanImageActivity;

public class ScanImageDeleteConfirmListener implements DialogInterface.OnClickListener {

    public final ScanImageDeleteClickListener deleteClickListener;

    public ScanImageDeleteConfirmListener(ScanImageDeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        ScanImageActivity.a(deleteClickListener.scanImageActivity);
    }

}
