package app.listeners;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.cytezo.shareall.activity.VideoPlayer;

import app.taldavex.AppUtils;

public class VideoPlayerPlayClickListener implements View.OnClickListener {

    public final VideoPlayer player;

    public VideoPlayerPlayClickListener(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onClick(View v) {
        player.trackCopies = true;
        player.videoLayout.pause();

        // Nothing is copied or shared unless both the video URI and the hidden directory path are
        // set.
        if (
                player.videoUri != null &&
                        player.hiddenDirPath != null
                ) {
            player.copyRecursive(player.videoUri.getPath(),
                    player.hiddenDirPath,
                    true);

            if (player.copiedFiles != null) {

                Log.d("VideoActivity", "Hello onClick  " + player.copiedFiles.size());
                AppUtils.shareImage(player,
                        Uri.parse("file://" + player.copiedFiles.get(0)));
            }
        }
    }
}
