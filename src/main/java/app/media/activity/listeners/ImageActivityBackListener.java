/*
 * Makes a view click act like the system back button by calling the image activity's
 * onBackPressed, so the activity's own back handling decides what happens.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.ImageActivity;

public class ImageActivityBackListener implements View.OnClickListener {

    public final ImageActivity imageActivity;

    public ImageActivityBackListener(ImageActivity imageActivity) {
        this.imageActivity = imageActivity;
    }

    @Override
    public void onClick(View view) {
        imageActivity.onBackPressed();
    }

}
