package com.cytezo.shareall.duplicate_image_video.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;

import com.cytezo.shareall.duplicate_image_video.media.VideoCompletedPrompt;
import com.m24apps.sharefile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPreviewScreensTest {

    @Test
    public void imagePreviewShowsItsTitleAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class).putExtra("image", "/sdcard/a.jpg");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Preview", ((Toolbar) activity.findViewById(R.id.dm_toolbar)).getTitle());
        activity.findViewById(R.id.dm_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoPreviewBuildsItsPlayer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("video", "/sdcard/a.mp4");
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(activity.videoLayout);
        assertEquals("Preview", ((Toolbar) activity.findViewById(R.id.dm_toolbar)).getTitle());
    }

    @Test
    public void completedPromptConfirmsOrOpensTheList() {
        VideoCompletedPrompt prompt = Robolectric.buildActivity(VideoCompletedPrompt.class).setup().get();
        prompt.findViewById(R.id.video_prompt_ok).performClick();
        assertTrue(VideoCompletedPrompt.confirmed);
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());

        VideoCompletedPrompt other = Robolectric.buildActivity(VideoCompletedPrompt.class).setup().get();
        other.findViewById(R.id.video_prompt_open_list).performClick();
        assertEquals(ListImageActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
