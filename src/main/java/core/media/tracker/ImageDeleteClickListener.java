/*
 * Deletes the image at the tracked path read at click time, then asks the media scanner to rescan
 * that path. On success it shows a toast and closes the screen; on failure it shows a toast and
 * stays.
 */
package core.media.tracker;

import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.Toast;

import app.pnd.mediatracker.ImageLanding;

import java.io.File;

/**
 * Deletes the tracked image file, lets the media store drop it and closes the screen.
 */
public class ImageDeleteClickListener implements View.OnClickListener {
    public final ImageLanding activity;

    public ImageDeleteClickListener(ImageLanding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(ImageLanding.helperOf(activity).getFilePath());
        // delete returns false when the file is missing or cannot be removed, which leads to the
        // failure toast.
        if (file.delete()) {
            // Scanning the removed path lets the media store drop its entry, so galleries stop
            // listing it.
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
            Toast.makeText(activity, "Deleted Successfully", Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, "File could not be deleted", Toast.LENGTH_SHORT).show();
        }
    }
}
