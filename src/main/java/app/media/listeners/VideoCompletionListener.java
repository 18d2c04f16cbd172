/*
 * Opens the video-completed prompt when playback ends. The completion callback checks the state
 * returned by FullscreenVideoLayout.a, and only when that state is PLAYBACKCOMPLETED does it start
 * VideoCompletedPrompt.
 */
package app.media.listeners;

import android.content.Intent;
import android.media.MediaPlayer;

import com.cytezo.shareall.duplicate_image_video.media.FullscreenVideoLayout;
import com.cytezo.shareall.duplicate_image_video.media.VideoCompletedPrompt;

import com.github.rtoshiro.view.video.FullscreenVideoView;

public class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

    public final FullscreenVideoLayout videoLayout;

    public VideoCompletionListener(FullscreenVideoLayout videoLayout) {
        this.videoLayout = videoLayout;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (FullscreenVideoLayout.a(videoLayout) == FullscreenVideoView.State.PLAYBACKCOMPLETED) {
            // The intent is built with the object returned by FullscreenVideoLayout.b and started
            // through the one returned by c.
            Intent mii=new Intent(FullscreenVideoLayout.b(videoLayout), VideoCompletedPrompt.class);
            FullscreenVideoLayout.c(videoLayout).startActivity(mii);
        }
    }

}
