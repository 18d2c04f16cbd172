/*
 * Stores a notification interval whenever a radio button in the settings group is checked. The
 * checked button id picks one of four MediaUtils values, which goes to setNotificationValue on the
 * object returned by NotificationSettingActivity.c for the activity.
 */
package app.media.activity.listeners;

import android.widget.RadioGroup;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.duplicate_image_video.media.activity.NotificationSettingActivity;

import app.media.settings.MediaUtils;

public class NotificationIntervalListener implements RadioGroup.OnCheckedChangeListener {

    public final NotificationSettingActivity notificationSettingActivity;

    public NotificationIntervalListener(NotificationSettingActivity notificationSettingActivity) {
        this.notificationSettingActivity = notificationSettingActivity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // rb_15min stores oneDay, rb_1hour oneWeek, rb_3hour fifteenDays and rb_6hour oneMonth,
        // matched by id only. Any other id, including -1 when the group is cleared, leaves the
        // stored value as it is.
        switch(checkedId)
        {
            case R.id.rb_15min:
                NotificationSettingActivity.c(notificationSettingActivity).setNotificationValue(MediaUtils.oneDay);
                break;
            case R.id.rb_1hour:
                NotificationSettingActivity.c(notificationSettingActivity).setNotificationValue(MediaUtils.oneWeek);
                break;
            case R.id.rb_3hour:
                NotificationSettingActivity.c(notificationSettingActivity).setNotificationValue(MediaUtils.fifteenDays);
                break;
            case R.id.rb_6hour:
                NotificationSettingActivity.c(notificationSettingActivity).setNotificationValue(MediaUtils.oneMonth);
                break;
            default:
                break;
        }
    }

}
