/*
 * Makes a view click act like the system back button by calling the list activity's onBackPressed,
 * so the activity's own back handling decides what happens.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;

public class ListImageBackListener implements View.OnClickListener {

    public final ListImageActivity listImageActivity;

    public ListImageBackListener(ListImageActivity activity) {
        this.listImageActivity = activity;
    }

    @Override
    public void onClick(View view) {
        listImageActivity.onBackPressed();
    }

}
