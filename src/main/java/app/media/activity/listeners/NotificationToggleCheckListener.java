/*
 * Reacts to the settings toggle changing state. It shows or hides the view returned by
 * NotificationSettingActivity.b and passes the same on/off state to setNotification on the object
 * returned by NotificationSettingActivity.c, keeping the two in step.
 */
package app.media.activity.listeners;

import android.view.View;
import android.widget.CompoundButton;

import com.cytezo.shareall.duplicate_image_video.media.activity.NotificationSettingActivity;

public class NotificationToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final NotificationSettingActivity notificationSettingActivity;

    public NotificationToggleCheckListener(NotificationSettingActivity notificationSettingActivity) {
        this.notificationSettingActivity = notificationSettingActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // When checked, the view becomes VISIBLE and true is stored. When unchecked, the view
        // becomes GONE, so it takes no layout space, and false is stored.
        if(isChecked)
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
