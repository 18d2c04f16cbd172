/*
 * Click listener for the video-completed prompt whose onClick does nothing, so a click on that
 * view is consumed without effect.
 */
package app.media.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.VideoCompletedPrompt;

public class VideoPromptNoOpListener implements View.OnClickListener {

    public final VideoCompletedPrompt videoCompletedPrompt;

    public VideoPromptNoOpListener(VideoCompletedPrompt videoCompletedPrompt) {
        this.videoCompletedPrompt = videoCompletedPrompt;
    }

    @Override
    public void onClick(View view) {}

}
