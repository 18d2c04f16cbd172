/*
 * Builds a text of name, path, size and modified date for the tracked audio file at click time and
 * shows it in an OK-only dialog.
 */
package core.media.tracker;

import android.app.AlertDialog;
import android.view.View;

import app.media.settings.MediaUtils;
import app.pnd.mediatracker.AudioLanding;

import java.io.File;

/**
 * Shows the tracked audio file's name, path, size and date in a dialog.
 */
public class AudioDetailsClickListener implements View.OnClickListener {
    public final AudioLanding activity;

    public AudioDetailsClickListener(AudioLanding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(AudioLanding.helperOf(activity).getFilePath());
        // For a missing file, length and lastModified both return 0, so the dialog still opens and
        // shows those zero values.
        String details = "Name: " + file.getName()
                + "\nPath: " + file.getAbsolutePath()
                + "\nSize: " + new MediaUtils().formatSize(file.length())
                + "\nDate: " + AudioLanding.formatDateOf(activity, file.lastModified());
        // The null listener on OK just dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle("Details")
                .setMessage(details)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
