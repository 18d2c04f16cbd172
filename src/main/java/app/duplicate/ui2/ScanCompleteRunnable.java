/*
 * Runs on the UI thread when scanning ends. It shows the scanned image count and total size, then
 * switches the adapter to best-pick mode, which selects every image but the largest in each group.
 * It hides the progress bar and shows the empty state when the adapter has no items.
 */
package app.duplicate.ui2;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class ScanCompleteRunnable implements Runnable {
    public final DuplicateImageActivity activity;
    public final int scannedCount;
    public final long scannedSize;

    public ScanCompleteRunnable(DuplicateImageActivity activity, int scannedCount, long scannedSize) {
        this.activity = activity;
        this.scannedCount = scannedCount;
        this.scannedSize = scannedSize;
    }

    @Override
    public void run() {
        // The summary has the form "count (size) label", with the size text from SizeFormatter.
        DuplicateImageActivity.getCountView(this.activity).setText(String.valueOf(this.scannedCount) + " (" + SizeFormatter.formatSize(this.scannedSize).toString() + ") " + this.activity.getString(R.string.image_scanned));
        DuplicateImageActivity.getAdapter(this.activity).setBestPickMode(true);
        (this.activity.findViewById(R.id.progressBar)).setVisibility(8);
        if (DuplicateImageActivity.getAdapter(this.activity).getItemCount() == 0) {
            DuplicateImageActivity.showEmptyState(this.activity);
        }
    }
}
