/*
 * Sends the tracked image and the landing screen's share text through an ACTION_SEND chooser. The
 * file path is read from the helper at click time.
 */
package core.media.tracker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.pnd.mediatracker.ImageLanding;

import java.io.File;

/**
 * Shares the tracked image file together with the app's share text.
 */
public class ImageShareClickListener implements View.OnClickListener {
    public final ImageLanding activity;

    public ImageShareClickListener(ImageLanding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(ImageLanding.helperOf(activity).getFilePath());
        // The content URI lets the receiving app read the image without file-system access.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The share text travels beside the image stream.
        intent.putExtra(Intent.EXTRA_TEXT, ImageLanding.shareTextOf(activity));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // This start is not wrapped in a try, so a failure to launch the chooser is not caught
        // here.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
