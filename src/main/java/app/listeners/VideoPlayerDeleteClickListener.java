/*
 * First step of deleting a video: the click prints the current URI, pauses playback and asks the
 * player to show its delete dialog, so the video stays paused while the dialog is open.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.VideoPlayer;

public class VideoPlayerDeleteClickListener implements View.OnClickListener {

    public final VideoPlayer player;

    public VideoPlayerDeleteClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        System.out.println("my uri is here delete " + player.videoUri);
        player.videoLayout.pause();
        player.showDeleteDialog();
    }
}
