/*
 * Builds the reminder settings screen from AppPreferences and hands the switch, the interval group
 * and the back button to listener objects. onCreate reads the stored values, mirrors them into the
 * widgets and attaches the listeners last. The static accessors a, b and c expose the switch, the
 * interval group and the preferences as static calls that take the activity.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.m24apps.sharefile.R;

import app.media.activity.listeners.NotificationIntervalListener;
import app.media.activity.listeners.NotificationSettingBackListener;
import app.media.activity.listeners.NotificationToggleCheckListener;
import app.media.activity.listeners.NotificationToggleClickListener;
import app.media.settings.MediaUtils;
import app.prefs.AppPreferences;

/**
 * Photo/video cleaner reminder settings: an on/off switch and, while on, the interval between
 * reminders (1 day, 1 week, 15 days or 1 month), stored in AppPreferences.
 */
public class NotificationSettingActivity extends AppCompatActivity {

    public CompoundButton notificationSwitch;
    public RadioGroup intervalGroup;
    public AppPreferences preferences;

    /**
     * Returns the reminder switch of the given activity.
     */
    public static CompoundButton a(NotificationSettingActivity activity) {
        return activity.notificationSwitch;
    }

    /**
     * The interval choice, shown only while reminders are on.
     */
    public static View b(NotificationSettingActivity activity) {
        return activity.intervalGroup;
    }

    /**
     * Returns the AppPreferences instance created in onCreate, so it is null if called before
     * onCreate has run.
     */
    public static AppPreferences c(NotificationSettingActivity activity) {
        return activity.preferences;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dm_notification_setting_activity);
        preferences = new AppPreferences(this);
        notificationSwitch = findViewById(R.id.dm_notification_switch);
        intervalGroup = findViewById(R.id.dm_interval_group);

        // The stored state is shown before the listeners are attached, so it is not written back.
        notificationSwitch.setChecked(preferences.getNotification());
        // GONE hides the interval group and takes its space while reminders are off.
        intervalGroup.setVisibility(preferences.getNotification() ? View.VISIBLE : View.GONE);
        // The stored interval is matched by exact long equality against three MediaUtils
        // constants, in this order.
        long interval = preferences.getNotificationValue();
        if (interval == MediaUtils.oneWeek) {
            intervalGroup.check(R.id.rb_1hour);
        } else if (interval == MediaUtils.fifteenDays) {
            intervalGroup.check(R.id.rb_3hour);
        } else if (interval == MediaUtils.oneMonth) {
            intervalGroup.check(R.id.rb_6hour);
        } else {
            // Any value equal to none of the three constants checks rb_15min.
            intervalGroup.check(R.id.rb_15min);
        }

        // The switch gets both a checked-change and a click listener: a tap fires both, while a
        // setChecked call from code fires only the checked-change one.
        notificationSwitch.setOnCheckedChangeListener(new NotificationToggleCheckListener(this));
        notificationSwitch.setOnClickListener(new NotificationToggleClickListener(this));
        intervalGroup.setOnCheckedChangeListener(new NotificationIntervalListener(this));
        findViewById(R.id.dm_back).setOnClickListener(new NotificationSettingBackListener(this));
    }
}
