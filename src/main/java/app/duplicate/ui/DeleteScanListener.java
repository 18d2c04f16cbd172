package app.duplicate.ui;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Scan callback for a file just deleted by DuplicateImageFragment; it only logs the result.
 */
public class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final DuplicateImageFragment fragment;

    public DeleteScanListener(DuplicateImageFragment f) { this.fragment = f; }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        System.out.println("ImageRecyclerViewFragment.onScanCompleted " + path + " uri=" + uri);
    }
}
