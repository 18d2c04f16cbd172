/*
 * On click, opens the image list activity from the video-completed prompt and then finishes the
 * prompt, so back from the list skips the prompt.
 */
package app.media.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.VideoCompletedPrompt;
import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;

public class VideoPromptOpenListListener implements View.OnClickListener {

    public final VideoCompletedPrompt videoCompletedPrompt;

    public VideoPromptOpenListListener(VideoCompletedPrompt videoCompletedPrompt) {
        this.videoCompletedPrompt = videoCompletedPrompt;
    }

    @Override
    public void onClick(View view) {
        Intent mii=new Intent(videoCompletedPrompt, ListImageActivity.class);
        videoCompletedPrompt.startActivity(mii);
        videoCompletedPrompt.finish();
    }

}
