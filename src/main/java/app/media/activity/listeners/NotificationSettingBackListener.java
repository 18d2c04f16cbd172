/*
 * Makes a view click act like the system back button by calling the notification settings
 * activity's onBackPressed, so its own back handling applies.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.NotificationSettingActivity;

public class NotificationSettingBackListener implements View.OnClickListener {

    public final NotificationSettingActivity notificationSettingActivity;

    public NotificationSettingBackListener(NotificationSettingActivity notificationSettingActivity) {
        this.notificationSettingActivity = notificationSettingActivity;
    }

    @Override
    public void onClick(View view) {
        notificationSettingActivity.onBackPressed();
    }

}
