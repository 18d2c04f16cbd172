/*
 * Builds a text of name, path, size and modified date for the tracked image at click time and
 * shows it in an OK-only dialog.
 */
package core.media.tracker;

import android.app.AlertDialog;
import android.view.View;

import app.media.settings.MediaUtils;
import app.pnd.mediatracker.ImageLanding;

import java.io.File;

/**
 * Shows the tracked image file's name, path, size and date in a dialog.
 */
public class ImageDetailsClickListener implements View.OnClickListener {
    public final ImageLanding activity;

    public ImageDetailsClickListener(ImageLanding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(ImageLanding.helperOf(activity).getFilePath());
        // For a missing file, length and lastModified both return 0, so the dialog still opens and
        // shows those zero values.
        String details = "Name: " + file.getName()
                + "\nPath: " + file.getAbsolutePath()
                + "\nSize: " + new MediaUtils().formatSize(file.length())
                + "\nDate: " + ImageLanding.formatDateOf(activity, file.lastModified());
        // The null listener on OK just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("Details")
                .setMessage(details)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
