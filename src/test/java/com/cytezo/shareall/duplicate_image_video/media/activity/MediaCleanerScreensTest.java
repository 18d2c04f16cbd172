package com.cytezo.shareall.duplicate_image_video.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.m24apps.sharefile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.media.settings.MediaUtils;
import app.prefs.AppPreferences;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaCleanerScreensTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void listShowsTwoTabsAndOpensTheScanAndTheSettings() {
        ListImageActivity activity = Robolectric.buildActivity(ListImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ((ViewPager) activity.findViewById(R.id.dm_viewpager)).getAdapter().getCount());
        activity.findViewById(R.id.dm_refresh).performClick();
        Intent scan = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanPromptActivity.class.getName(), scan.getComponent().getClassName());
        activity.findViewById(R.id.dm_settings).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(NotificationSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void reminderSettingsStoreTheSwitchAndTheInterval() {
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        NotificationSettingActivity activity = Robolectric.buildActivity(NotificationSettingActivity.class).setup().get();
        CompoundButton toggle = activity.findViewById(R.id.dm_notification_switch);
        RadioGroup intervals = activity.findViewById(R.id.dm_interval_group);

        assertTrue(toggle.isChecked());
        assertEquals(R.id.rb_15min, intervals.getCheckedRadioButtonId());

        activity.findViewById(R.id.rb_6hour).performClick();
        assertEquals(MediaUtils.oneMonth, preferences.getNotificationValue());

        toggle.performClick();
        assertFalse(preferences.getNotification());
        assertEquals(View.GONE, intervals.getVisibility());
    }
}
