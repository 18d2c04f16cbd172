/*
 * Opens the tracked image, read from the helper at click time, in a viewer chosen by the user
 * through a FileProvider content URI with a read grant. If starting fails, it shows a toast.
 */
package core.media.tracker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.pnd.mediatracker.ImageLanding;

import java.io.File;

/**
 * Opens the tracked image in a viewer app.
 */
public class ImageMediaClickListener implements View.OnClickListener {
    public final ImageLanding activity;

    public ImageMediaClickListener(ImageLanding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(ImageLanding.helperOf(activity).getFilePath());
        // getUriForFile works only for files inside the provider's configured paths under this
        // package's ".provider" authority.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        // A read grant alone is enough, because viewing does not write.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser is shown with no title, and its start is guarded by the catch below.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            Toast.makeText(activity, "No app found for this file", Toast.LENGTH_SHORT).show();
        }
    }
}
