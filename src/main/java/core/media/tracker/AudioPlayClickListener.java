/*
 * Gives the audio file fixed at construction to a player chosen by the user, through a
 * FileProvider content URI with a read grant. If starting fails, it shows a toast.
 */
package core.media.tracker;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.pnd.mediatracker.AudioLanding;

import java.io.File;

/**
 * Plays the tracked audio file in a player app.
 */
public class AudioPlayClickListener implements View.OnClickListener {
    public final AudioLanding activity;
    public final File file;

    public AudioPlayClickListener(AudioLanding activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        // getUriForFile works only for files inside the provider's configured paths under this
        // package's ".provider" authority.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "audio/*");
        // A read grant alone is enough, because playback does not write.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // The chooser always asks for an app, with no default title.
            activity.startActivity(Intent.createChooser(intent, null));
        } catch (Exception e) {
            Toast.makeText(activity, "No app found for this file", Toast.LENGTH_SHORT).show();
        }
    }
}
