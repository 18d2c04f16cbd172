/*
 * Runs the software-update jobs from home against loopback servers under HostClock's runner. setUp
 * installs alpha at 1.0 with a 1.5 store page, beta at 2.0 with the same, and gamma at 3.0 with a
 * "Varies with device" page that the update server answers with 3.1. await settles the driver
 * while polling up to 15 s, and shownApps reads the names of the update list's rows. Each test
 * covers one job: the pending-update scan, the alarm's notification and its actions, the reminder
 * settings, and the quiet window.
 */
package com.cytezo.shareall.softwareupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.activity.MapperActivity;
import com.cytezo.shareall.activity.SplashActivityV3;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.notification.DndPreferences;
import app.softwareupdate.ui.AppPreferences;
import host.Driver;
import host.HostAlarms;
import host.HostClock;
import host.HostShadowActivity;
import host.Seed;
import server.update.StorePageServer;
import server.update.UpdateCheckServer;

/**
 * The software-update jobs from home, as a person runs them, against the loopback store pages and
 * update server: three user apps, one with a newer store version, one the same, one "Varies with
 * device" that the update server answers as newer.
 */
@RunWith(HostClock.class)
@Config(shadows = {HostShadowActivity.class, HostAlarms.PostingOrder.class}, instrumentedPackages = HostClock.INSTRUMENTED_PACKAGES)
public class SoftwareUpdateJobsTest {

    private static final long DAY = 86400000L;

    private final PrintStream quiet = new PrintStream(OutputStream.nullOutputStream());
    private Driver driver;
    private StorePageServer store;
    private UpdateCheckServer server;

    @Before
    public void setUp() throws Exception {
        // Clears the other AppPreferences class's static instance, which would otherwise carry
        // state between tests.
        app.taldavex.AppPreferences.appPreference = null;
        ContentResolver.setMasterSyncAutomatically(true);
        Map<String, String> pages = new HashMap<>();
        pages.put("com.example.alpha", "1.5");
        pages.put("com.example.beta", "2.0");
        pages.put("com.example.gamma", "Varies with device");
        Map<String, String> latest = new HashMap<>();
        latest.put("com.example.gamma", "3.1");
        store = new StorePageServer(pages).start();
        server = new UpdateCheckServer(latest).start();
        // Points the app's store and update checks at the loopback servers; tearDown removes these
        // properties.
        System.setProperty("update.store.url", store.url());
        System.setProperty("update.check.url", server.url());
        driver = new Driver(quiet);
        // Installed versions against the store: alpha 1.0 vs 1.5 (newer), beta 2.0 vs 2.0 (same),
        // gamma 3.0 vs server 3.1 (newer).
        Seed.installApp(driver.app, "com.example.alpha", "Alpha Notes", "1.0", 1, 1024);
        Seed.installApp(driver.app, "com.example.beta", "Beta Maps", "2.0", 2, 2048);
        Seed.installApp(driver.app, "com.example.gamma", "Gamma Chat", "3.0", 3, 4096);
    }

    @After
    public void tearDown() {
        store.stop();
        server.stop();
        System.clearProperty("update.store.url");
        System.clearProperty("update.check.url");
    }

    private void home() {
        driver.firstRun();
        assertEquals(MainActivity.class, driver.current().getClass());
    }

    private void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            driver.settle();
            Thread.sleep(20);
        }
        // Rechecks once after the loop so a timeout fails with the current activity in the
        // message.
        assertTrue("timed out on " + driver.current(), condition.getAsBoolean());
    }

    private List<String> shownApps() {
        ListView list = (ListView) driver.find("listdownloadedapp");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate each row, so every item's name is read
            // whether or not it is laid out.
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(com.m24apps.sharefile.R.id.listViewAppDisplay)).getText().toString());
        }
        return names;
    }

    private boolean onUpdateList() {
        // The update list counts as ready only when its screen is in front and its adapter is set;
        // await polls this.
        return driver.current() instanceof UpdateForDownLoadedApp && ((UpdateForDownLoadedApp) driver.current()).getAppAdapter() != null;
    }

    private NotificationManager notifications() {
        return (NotificationManager) driver.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Job 1: the pending-updates row scans the apps and lists the two with newer versions. */
    @Test
    public void pendingUpdatesListsTheAppsWithNewerVersions() throws Exception {
        home();
        driver.click("cp1");
        assertEquals(SoftwareUpdatePromptActivity.class, driver.current().getClass());
        driver.click("pending_update");
        await(this::onUpdateList);
        // Alpha and Gamma are listed and Beta, whose version matches, is not.
        assertEquals(Arrays.asList("Alpha Notes", "Gamma Chat"), shownApps());
        assertEquals(Arrays.asList("com.example.alpha", "com.example.gamma"), new AppPreferences(driver.app).getUpdateList());
        assertEquals(4, store.requests());
        // Only gamma needs the update server, so it is asked once.
        assertEquals(1, server.requests());
    }

    /**
     * Job 2: the alarm the home screen sets runs the check and posts the notification naming the
     * apps when the interval has passed; its cancel button dismisses it, tapping it opens the update list.
     */
    @Test
    public void alarmPostsTheNotificationAndItsTapOpensTheUpdateList() throws Exception {
        // The last notification is put three days back, so a one-day interval has passed when the
        // alarm fires.
        new AppPreferences(driver.app).setNotification(System.currentTimeMillis() - 3 * DAY);
        home();
        // Fires the alarm the home screen scheduled, which runs the check and the notification
        // dispatch.
        HostAlarms.fireNextAlarm(driver, quiet);
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        // The tap's saved intent targets MapperActivity and carries the two package names.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MapperActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(Arrays.asList("com.example.alpha", "com.example.gamma"), tap.getStringArrayListExtra("update_notification_key"));
        // The text is the first app's label followed by "+" and the number of the rest: two apps
        // give "Alpha Notes+1 ".
        assertEquals("Alpha Notes+1 " + driver.app.getString(com.m24apps.sharefile.R.string.notification_msg),
                posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        HostAlarms.command(driver, quiet, new String[] {"notification", "cancel"});
        // The cancel action must remove the notification.
        assertEquals(0, shadowOf(notifications()).size());

        // Posting moved the stored time to now, so it is set back three days or the interval would
        // block the second post.
        new AppPreferences(driver.app).setNotification(System.currentTimeMillis() - 3 * DAY);
        HostAlarms.fireNextAlarm(driver, quiet);
        HostAlarms.command(driver, quiet, new String[] {"notification", "tap"});
        // The tap goes through the splash screen, and its start button leads on to the update
        // list.
        assertEquals(SplashActivityV3.class, driver.current().getClass());
        driver.click("layoutStart");
        await(this::onUpdateList);
        assertEquals(Arrays.asList("Alpha Notes", "Gamma Chat"), shownApps());
        // Opening the list from the notification leaves no notification showing.
        assertEquals(0, shadowOf(notifications()).size());
    }

    /** Job 3: the reminder switch and the interval radios are kept. */
    @Test
    public void reminderSwitchAndIntervalAreKept() throws Exception {
        home();
        driver.click("cp1");
        // The reminder starts on, so the first click turns it off.
        driver.click("toggleButton");
        AppPreferences preferences = new AppPreferences(driver.app);
        assertFalse(preferences.isChecked());
        driver.click("toggleButton");
        driver.click("radioButton1");
        assertTrue(preferences.isChecked());
        // radioButton1 is index 0 and sets one day; radioButton4 below sets 30 days.
        assertEquals(0, preferences.getSelected());
        assertEquals(DAY, preferences.getTimeKey());
        driver.click("radioButton4");
        assertEquals(30 * DAY, preferences.getTimeKey());

        driver.back();
        driver.click("cp1");
        // Reopening the screen must show the saved radio and switch states.
        assertTrue(((android.widget.CompoundButton) driver.find("radioButton4")).isChecked());
        assertTrue(((android.widget.CompoundButton) driver.find("toggleButton")).isChecked());
    }

    /**
     * Job 4: inside the quiet window set in the DND screen (update screen, Settings, Do not
     * disturb) the alarm, 6 h on, checks and posts nothing.
     */
    @Test
    public void insideTheQuietWindowTheAlarmPostsNothing() throws Exception {
        new AppPreferences(driver.app).setNotification(System.currentTimeMillis() - 3 * DAY);
        home();
        driver.click("cp1");
        driver.click("settings");
        driver.click("dnd_layout");
        driver.click("dndswitch");
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        // The window runs from one hour before to seven hours after now, so an alarm six hours on
        // falls inside it.
        String from = hhmm.format(new Date(System.currentTimeMillis() - 3600000L));
        String until = hhmm.format(new Date(System.currentTimeMillis() + 7 * 3600000L));
        driver.type("startTimePicker", from);
        driver.type("endTimePicker", until);
        DndPreferences dnd = new DndPreferences(driver.app);
        assertTrue(dnd.isDndEnabled());
        assertEquals(from + "-" + until, dnd.getStartTime() + "-" + dnd.getEndTime());
        driver.back();

        HostAlarms.fireNextAlarm(driver, quiet);
        assertEquals(0, shadowOf(notifications()).size());
        // No store request shows that the check did not run at all.
        assertEquals(0, store.requests());

        driver.click("dnd_layout");
        // Turning quiet mode off makes the next alarm post. Nothing was posted inside the window,
        // so the stored time is still three days back.
        driver.click("dndswitch");
        assertFalse(dnd.isDndEnabled());
        driver.back();
        HostAlarms.fireNextAlarm(driver, quiet);
        assertEquals(1, shadowOf(notifications()).size());
    }
}
