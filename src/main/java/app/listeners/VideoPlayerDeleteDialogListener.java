/*
 * Confirm handler for deleting the current video. It builds a File from the URI path, asks
 * AppUtils to remove it from the media store, then deletes the file itself; once the file is gone
 * it shows a toast and finishes the player.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.VideoPlayer;

import app.taldavex.AppUtils;

import java.io.File;

public class VideoPlayerDeleteDialogListener implements DialogInterface.OnClickListener {

    public final VideoPlayer player;

    public VideoPlayerDeleteDialogListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        player.path = new File(player.videoUri.getPath());
        // The media store result is only printed and does not decide whether the toast shows.
        boolean deleted = AppUtils.deleteFromMediaStore(player.getContentResolver(),
                new File(player.videoUri.getPath()));

        // The toast and closing the player happen only when the file is gone after delete().
        if (player.path != null) {
            System.out.println("delete here on fun " + deleted);
            // A false return from delete() still counts when the file no longer exists, so a file
            // already missing at this point also leads to the toast and the finish.
            if (player.path.delete() || !player.path.exists()) {
                Toast.makeText(player, player.getResources()
                        .getString(R.string.video_deleted), Toast.LENGTH_SHORT)
                        .show();
                player.finish();
            }
        }
    }
}
