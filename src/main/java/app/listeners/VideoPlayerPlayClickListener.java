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
        // Copy tracking is switched on before the copy below, whose copied files list is read
        // afterwards.
        VideoPlayer.setTrackCopies(player, true);
        player.videoLayout.pause();

        // Both the video URI and the hidden folder path are required. Otherwise the click only
        // pauses playback.
        if (
                VideoPlayer.getVideoUri(player) != null &&
                        VideoPlayer.getHiddenDirPath(player) != null
                ) {
            player.copyRecursive(VideoPlayer.getVideoUri(player).getPath(),
                    VideoPlayer.getHiddenDirPath(player),
                    true);

            if (VideoPlayer.getCopiedFiles(player) != null) {

                Log.d("VideoActivity", "Hello onClick  " + VideoPlayer.getCopiedFiles(player).size());
                AppUtils.shareImage(player,
                        Uri.parse("file://" + VideoPlayer.getCopiedFiles(player).get(0)));
            }
        }
    }
}
