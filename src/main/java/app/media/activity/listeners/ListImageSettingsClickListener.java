/*
 * Opens the notification settings screen on each click, using an explicit intent that the list
 * activity both builds and starts, so the new screen stacks above the list in the same task.
 */
package app.media.activity.listeners;

import android.content.Intent;
import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.ListImageActivity;
import com.cytezo.shareall.duplicate_image_video.media.activity.NotificationSettingActivity;

public class ListImageSettingsClickListener implements View.OnClickListener {

    public final ListImageActivity listImageActivity;

    public ListImageSettingsClickListener(ListImageActivity activity) {
        this.listImageActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent mi=new Intent(listImageActivity, NotificationSettingActivity.class);
        listImageActivity.startActivity(mi);
    }

}
