/*
 * Sends the tracked audio file and the landing screen's share text through an ACTION_SEND chooser.
 * The file path is read from the helper at click time.
 */
package core.media.tracker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import app.pnd.mediatracker.AudioLanding;

import java.io.File;

/**
 * Shares the tracked audio file together with the app's share text.
 */
public class AudioShareClickListener implements View.OnClickListener {
    public final AudioLanding activity;

    public AudioShareClickListener(AudioLanding activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = new File(AudioLanding.helperOf(activity).getFilePath());
        // The content URI lets the receiving app read the file without file-system access.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The text travels beside the stream; receivers may show one or both.
        intent.putExtra(Intent.EXTRA_TEXT, AudioLanding.shareTextOf(activity));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Unlike play and edit, this start is not wrapped in a try, so a failure to launch the
        // chooser is not caught here.
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
