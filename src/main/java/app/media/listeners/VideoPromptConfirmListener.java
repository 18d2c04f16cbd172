/*
 * Confirm button for the video-completed prompt: it reports RESULT_OK to the caller, sets the
 * prompt class's static confirmed flag and closes the prompt.
 */
package app.media.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.VideoCompletedPrompt;

public class VideoPromptConfirmListener implements View.OnClickListener {

    public final VideoCompletedPrompt videoCompletedPrompt;

    public VideoPromptConfirmListener(VideoCompletedPrompt videoCompletedPrompt) {
        this.videoCompletedPrompt = videoCompletedPrompt;
    }

    @Override
    public void onClick(View view) {
        // setResult must come before finish for the result to reach the caller.
        videoCompletedPrompt.setResult(-1);
        VideoCompletedPrompt.confirmed = true;
        videoCompletedPrompt.finish();
    }

}
