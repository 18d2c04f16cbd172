/*
 * Click counterpart of the toggle check listener: it applies the same show-or-hide and
 * setNotification logic, but it reads the state from the button itself instead of from a callback
 * argument.
 */
package app.media.activity.listeners;

import android.view.View;

import com.cytezo.shareall.duplicate_image_video.media.activity.NotificationSettingActivity;

public class NotificationToggleClickListener implements View.OnClickListener {

    public final NotificationSettingActivity notificationSettingActivity;

    public NotificationToggleClickListener(NotificationSettingActivity notificationSettingActivity) {
        this.notificationSettingActivity = notificationSettingActivity;
    }

    @Override
    public void onClick(View v) {
        // The state is read from the button returned by NotificationSettingActivity.a at click
        // time, so it reflects whatever the click has just changed.
        if (NotificationSettingActivity.a(notificationSettingActivity).isChecked())
        {
            NotificationSettingActivity.b(notificationSettingActivity).setVisibility(View.VISIBLE);
            NotificationSettingActivity.c(notificationSettingActivity).setNotification(true);
        }
        else {
            NotificationSettingActivity.b(notificationSettingActivity).setVisibility(View.GONE);
            NotificationSettingActivity.c(notificationSettingActivity).setNotification(false);
        }
    }
}
