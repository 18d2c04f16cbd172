/*
 * Click listener that hands the list activity to ListImageActivity's static a method on every
 * click and keeps no state of its own.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;

public class ListImageRefreshListener implements View.OnClickListener {

    public final ListImageActivity listImageActivity;

    public ListImageRefreshListener(ListImageActivity listImageActivity) {
        this.listImageActivity = listImageActivity;
    }

    @Override
    public void onClick(View view) {
        ListImageActivity.a(listImageActivity);
    }

}
