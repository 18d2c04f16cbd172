/*
 * Dialog button handler that cancels the dialog first and then restarts the player's playback
 * through videoLayout.start().
 */
package app.listeners;

import android.content.DialogInterface;

import com.cytezo.shareall.activity.VideoPlayer;

public class VideoPlayerResumeDialogListener implements DialogInterface.OnClickListener {

    public final VideoPlayer player;

    public VideoPlayerResumeDialogListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        player.videoLayout.start();
    }
}
