/*
 * Guards deletion in the scan screen. A click opens a Delete/Cancel dialog only when the adapter
 * reports at least one checked item; otherwise it shows a short toast. Confirming passes control
 * to ScanImageDeleteConfirmListener.
 */
package app.media.activity.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.duplicate_image_video.media.activity.ScanImageActivity;

public class ScanImageDeleteClickListener implements View.OnClickListener {

    public final ScanImageActivity scanImageActivity;

    public ScanImageDeleteClickListener(ScanImageActivity scanImageActivity) {
        this.scanImageActivity = scanImageActivity;
    }

    @Override
    public void onClick(View view) {
        // With a checkedCount of 0, no dialog opens and nothing is deleted.
        if (scanImageActivity.imageList.adapter.checkedCount > 0) {
            AlertDialog.Builder niBuilder = new AlertDialog.Builder(scanImageActivity, R.style.MyAlertDialogStyle);
            niBuilder.setMessage("Are you sure to delete?").setTitle("Delete").create();
            // Cancel has no listener, so it only dismisses the dialog.
            niBuilder.setPositiveButton("Delete", new ScanImageDeleteConfirmListener(this)).setNegativeButton("Cancel", null);
            niBuilder.show();

        } else {
            Toast.makeText(scanImageActivity, "Please select one.", Toast.LENGTH_SHORT).show();
        }
    }

}
