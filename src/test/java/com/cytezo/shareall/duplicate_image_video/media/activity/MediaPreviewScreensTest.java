/*
 * Covers video preview. PlayVideoActivity plays the path given in its "video" extra through
 * ShadowMediaPlayer and opens VideoCompletedPrompt when playback completes. The prompt's ok button
 * sets its static confirmed flag and returns RESULT_OK, and its other button opens the list screen
 * and finishes. The layout's SurfaceView is found with surfaceOf, and the surfaceCreated callbacks
 * on its fake holder are fired by hand, since Robolectric creates no real surface.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.cytezo.shareall.duplicate_image_video.media.VideoCompletedPrompt;
import com.m24apps.sharefile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPreviewScreensTest {

    /** The player plays the file of the "video" extra and, once playback ends, opens the prompt. */
    @Test
    public void theEndOfPlaybackOpensTheCompletedPrompt() {
        // Registers the path with ShadowMediaPlayer so the player can prepare it: 500 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp4"), new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class).putExtra("video", "/sdcard/a.mp4");
        PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
        // The display's surface comes up, as the system creates it for a shown SurfaceView.
        SurfaceView surface = surfaceOf(activity.videoLayout);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        // Iterates over a copy so that a callback which adds or removes holder callbacks cannot
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // Advancing the main looper one second passes the 500 ms duration, so the completion
        // callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("Preview", ((Toolbar) activity.findViewById(R.id.dm_toolbar)).getTitle());
        Intent prompt = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoCompletedPrompt.class.getName(), prompt.getComponent().getClassName());
    }

    @Test
    public void completedPromptConfirmsOrOpensTheList() {
        VideoCompletedPrompt prompt = Robolectric.buildActivity(VideoCompletedPrompt.class).setup().get();
        prompt.findViewById(R.id.video_prompt_ok).performClick();
        // confirmed is a static field, read on the class rather than the instance.
        assertTrue(VideoCompletedPrompt.confirmed);
        assertEquals(Activity.RESULT_OK, shadowOf(prompt).getResultCode());

        // A second prompt is built for the other button, since the first has already returned its
        // result.
        VideoCompletedPrompt other = Robolectric.buildActivity(VideoCompletedPrompt.class).setup().get();
        other.findViewById(R.id.video_prompt_open_list).performClick();
        assertEquals(ListImageActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }

    /**
     * Depth-first search in child order that returns the first SurfaceView found, the view itself
     * if it is one, or null if the tree holds none.
     */
    private static SurfaceView surfaceOf(View view) {
        if (view instanceof SurfaceView) {
            return (SurfaceView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SurfaceView found = surfaceOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
