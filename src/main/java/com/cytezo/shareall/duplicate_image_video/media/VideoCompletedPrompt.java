package com.cytezo.shareall.duplicate_image_video.media;

import android.app.Activity;
import android.os.Bundle;

import com.m24apps.sharefile.R;

import app.media.listeners.VideoPromptConfirmListener;
import app.media.listeners.VideoPromptNoOpListener;
import app.media.listeners.VideoPromptOpenListListener;

/**
 * Dialog shown when a previewed video has played to its end: OK closes it, the other button opens
 * the photo/video list. Taps on the card itself do nothing.
 */
public class VideoCompletedPrompt extends Activity {

    /**
     * Set once the user has pressed OK on any prompt.
     */
    public static boolean confirmed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_completed_prompt);
        findViewById(R.id.video_prompt_card).setOnClickListener(new VideoPromptNoOpListener(this));
        findViewById(R.id.video_prompt_ok).setOnClickListener(new VideoPromptConfirmListener(this));
        findViewById(R.id.video_prompt_open_list).setOnClickListener(new VideoPromptOpenListListener(this));
    }
}
