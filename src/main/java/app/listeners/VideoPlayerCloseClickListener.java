/*
 * Click handler that closes the video player by finishing its activity; nothing is paused or
 * deleted first.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.VideoPlayer;

public class VideoPlayerCloseClickListener implements View.OnClickListener {

    public final VideoPlayer player;

    public VideoPlayerCloseClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.finish();
    }
}
