/*
 * Holds the video activity only to read its resources; when run, it sets the toolbar title to
 * Preview in black, so it can be posted to run later.
 */
package app.media.activity.listeners;

import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.duplicate_image_video.media.activity.PlayVideoActivity;

public class PlayVideoToolbarTitleRunnable implements Runnable {

    public final PlayVideoActivity playVideoActivity;
    public final Toolbar toolbar;

    public PlayVideoToolbarTitleRunnable(PlayVideoActivity playVideoActivity, Toolbar toolbar) {
        this.playVideoActivity = playVideoActivity;
        this.toolbar = toolbar;
    }

    @Override
    public void run()
    {
        // Resources.getColor(int) resolves the color without a theme.
        toolbar.setTitleTextColor(playVideoActivity.getResources().getColor(R.color.black));
        toolbar.setTitle("Preview");
    }

}
