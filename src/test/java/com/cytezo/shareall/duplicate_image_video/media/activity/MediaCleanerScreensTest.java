/*
 * Opens the media list screen, taps its settings icon and starts the captured intent as
 * NotificationSettingActivity. It checks the defaults (switch on, 15-minute interval), then checks
 * that the choices made on the screen are stored: once by reading them back through
 * AppPreferences, and once in a second, freshly built instance of the screen.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.m24apps.sharefile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.prefs.AppPreferences;

/**
 * The cleaner's reminder settings, opened from the list screen's settings icon: the switch and the
 * interval are stored and shown again when the screen is opened later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaCleanerScreensTest {

    @Test
    public void reminderSwitchAndIntervalAreStoredAndShownAgain() {
        ListImageActivity list = Robolectric.buildActivity(ListImageActivity.class).setup().get();
        list.findViewById(R.id.dm_settings).performClick();
        // The intent is only recorded, not launched, so the test builds the settings screen from
        // it by hand.
        Intent settings = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), settings.getComponent().getClassName());

        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class, settings).setup().get();
        CompoundButton toggle = activity.findViewById(R.id.dm_notification_switch);
        RadioGroup intervals = activity.findViewById(R.id.dm_interval_group);
        assertTrue(toggle.isChecked());
        // A fresh install starts with reminders on and the 15-minute interval checked.
        assertEquals(R.id.rb_15min, intervals.getCheckedRadioButtonId());

        // The last choice is one month: 30 days in milliseconds, past the int range.
        activity.findViewById(R.id.rb_6hour).performClick();
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        // 30 × 24 × 60 × 60 × 1000 = 2,592,000,000, more than Integer.MAX_VALUE (2,147,483,647),
        // so the product must start from the long 30L; int arithmetic would overflow.
        assertEquals(30L * 24 * 60 * 60 * 1000, preferences.getNotificationValue());
        toggle.performClick();
        assertFalse(preferences.getNotification());
        // Turning reminders off hides the interval choices.
        assertEquals(View.GONE, intervals.getVisibility());

        // Built with no intent, so the state shown here can come only from what the first instance
        // stored.
        NotificationSettingActivity again = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        assertFalse(((CompoundButton) again.findViewById(R.id.dm_notification_switch)).isChecked());
        assertEquals(R.id.rb_6hour, ((RadioGroup) again.findViewById(R.id.dm_interval_group)).getCheckedRadioButtonId());
    }
}
