/*
 * Asks for confirmation before a rescan. Every click builds and shows a Rescan/Cancel dialog, and
 * confirming passes control to ScanImageRescanConfirmListener. There is no precondition, unlike
 * the delete flow.
 */
package app.media.activity.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.duplicate_image_video.media.activity.ScanImageActivity;

public class ScanImageRescanClickListener implements View.OnClickListener {

    public final ScanImageActivity scanImageActivity;

    public ScanImageRescanClickListener(ScanImageActivity scanImageActivity) {
        this.scanImageActivity = scanImageActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder niBuilder = new AlertDialog.Builder(scanImageActivity, R.style.MyAlertDialogStyle);
        niBuilder.setMessage("Are you sure want to rescan all the images? It will take some time to complete this process..").setTitle("Rescan").create();
        // Cancel has no listener, so it only dismisses the dialog.
        niBuilder.setPositiveButton("Rescan", new ScanImageRescanConfirmListener(this)).setNegativeButton("Cancel", null);
        niBuilder.show();

    }

}
