/*
 * Holds the image activity only to read its resources; when run, it sets the toolbar title to
 * Preview in black, so it can be posted to run later.
 */
package app.media.activity.listeners;

import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.duplicate_image_video.media.activity.ImageActivity;

public class ImageToolbarTitleRunnable implements Runnable {

    public final ImageActivity imageActivity;
    public final Toolbar toolbar;

    public ImageToolbarTitleRunnable(ImageActivity imageActivity, Toolbar toolbar) {
        this.imageActivity = imageActivity;
        this.toolbar = toolbar;
    }

    @Override
    public void run()
    {
        // Resources.getColor(int) resolves the color without a theme.
        toolbar.setTitleTextColor(imageActivity.getResources().getColor(R.color.black));
        toolbar.setTitle("Preview");
    }

}
