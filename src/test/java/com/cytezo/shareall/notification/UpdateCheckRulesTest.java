/*
 * Checks the rules in NotificationAlarmReceiver against two loopback servers: StorePageServer is
 * built on pages (package to store version text) and UpdateCheckServer on latest (package to
 * version). setUp points the app at both through system properties, and tearDown stops them and
 * clears those properties. install seeds an app and its store entry, and runCheck fires the
 * receiver and polls until the saved update list changes. quietAt builds a quiet window relative
 * to now, and idleReceiver gives a receiver prepared by onReceive so dispatchNotification can be
 * called on its own.
 */
package com.cytezo.shareall.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.notification.DndPreferences;
import app.softwareupdate.ui.AppPreferences;
import host.Seed;
import server.update.StorePageServer;
import server.update.UpdateCheckServer;

/**
 * The rules the update check and its notification rest on, through NotificationAlarmReceiver: the
 * store version compare, the update server's reply matched to its request, the quiet window and
 * the notification interval.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckRulesTest {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same map instances go to the servers in setUp and are filled by the tests afterwards, so
     * entries must be added to these maps rather than to new ones.
     */
    private final Map<String, String> pages = new HashMap<>();
    private final Map<String, String> latest = new HashMap<>();
    private StorePageServer store;
    private UpdateCheckServer server;
    private AppPreferences preferences;

    @Before
    public void setUp() throws Exception {
        ContentResolver.setMasterSyncAutomatically(true);
        store = new StorePageServer(pages).start();
        server = new UpdateCheckServer(latest).start();
        // Points the app at the loopback servers; tearDown clears both properties so no later test
        // reaches a stopped server.
        System.setProperty("update.store.url", store.url());
        System.setProperty("update.check.url", server.url());
        preferences = new AppPreferences(app);
    }

    @After
    public void tearDown() {
        store.stop();
        server.stop();
        System.clearProperty("update.store.url");
        System.clearProperty("update.check.url");
    }

    private void install(String packageName, String label, String version, String storePage) throws Exception {
        // Seeds an installed package with the given label and version, then records its store page
        // text for StorePageServer.
        Seed.installApp(app, packageName, label, version, 1, 1024);
        pages.put(packageName, storePage);
    }

    /** Sends the alarm's broadcast and waits until the check has saved its lists. */
    private void runCheck() throws InterruptedException {
        // A "stale" marker is saved first so the loop below can tell when the check has stored a
        // fresh list.
        preferences.saveUpdateList(new ArrayList<>(Collections.singletonList("stale")));
        new NotificationAlarmReceiver().onReceive(app, new Intent(app, NotificationAlarmReceiver.class));
        // Waits up to 15 s, idling the main looper each round so results posted to it get
        // processed.
        long end = System.currentTimeMillis() + 15000;
        while (Collections.singletonList("stale").equals(preferences.getUpdateList()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private int posted() {
        // Counts the notifications currently held by the shadow NotificationManager.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void storeVersionSameNewerVariesAndMissing() throws Exception {
        install("com.example.same", "Same", "1.0", "1.0");
        install("com.example.newer", "Newer", "1.0", "1.1");
        install("com.example.varies", "Varies", "2.0", "Varies with device");
        install("com.example.nomarker", "No marker", "1.0", "");
        latest.put("com.example.varies", "2.0");
        // Only newer (1.0 to 1.1) is an update. varies goes to the update server, whose 2.0 equals
        // the installed version, so it lands on neither list, and that is the one server request.
        runCheck();
        // A page without "Current Version" reads as "", which gives no version to compare, so no update.
        assertEquals(Collections.singletonList("com.example.newer"), preferences.getUpdateList());
        assertEquals(Collections.emptyList(), preferences.getVariesList());
        assertEquals(1, server.requests());
    }

    @Test
    public void serverReplyIsMatchedToItsRequest() throws Exception {
        install("com.example.delta", "Delta", "4.0", "Varies with device");
        install("com.example.epsilon", "Epsilon", "1.0", "Varies with device");
        install("com.example.zeta", "Zeta", "7.0", "Varies with device");
        latest.put("com.example.delta", "4.2");
        latest.put("com.example.zeta", "Varies with device");
        // delta gets 4.2 over 4.0 and is an update, epsilon has no server entry and is on neither
        // list, and zeta's "Varies with device" reply puts it on the varies list.
        runCheck();
        assertEquals(Collections.singletonList("com.example.delta"), preferences.getUpdateList());
        assertEquals(Collections.singletonList("com.example.zeta"), preferences.getVariesList());
    }

    @Test
    public void checkWithoutVariesAppsStillEnds() throws Exception {
        install("com.example.newer", "Newer", "1.0", "1.1");
        // With no varies app the update server is never needed; the check must still save its
        // list, or runCheck would time out on "stale" and the assertion would fail.
        runCheck();
        assertEquals(Collections.singletonList("com.example.newer"), preferences.getUpdateList());
    }

    private boolean quietAt(long startOffset, long endOffset) {
        // Start and end are formatted as HH:mm at offsets from now, so a window that crosses
        // midnight is built whenever an offset wraps the clock.
        SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm");
        DndPreferences dnd = new DndPreferences(app);
        dnd.setStartTime(hhmm.format(new Date(System.currentTimeMillis() + startOffset)));
        dnd.setEndTime(hhmm.format(new Date(System.currentTimeMillis() + endOffset)));
        NotificationAlarmReceiver receiver = new NotificationAlarmReceiver();
        // The field is set directly so isDndActive reads this window.
        receiver.preferences = dnd;
        return receiver.isDndActive();
    }

    @Test
    public void quietWindowInsideOutsideAndOvernight() {
        // At 12:00, a window from 11:00 to 13:00 holds now, and the ones from 13:00 to 14:00 and
        // 10:00 to 11:00 do not.
        assertTrue(quietAt(-HOUR, HOUR));
        assertFalse(quietAt(HOUR, 2 * HOUR));
        assertFalse(quietAt(-2 * HOUR, -HOUR));
        // Windows whose end comes before their start run over midnight.
        assertTrue(quietAt(-HOUR, -2 * HOUR));
        assertFalse(quietAt(HOUR, -HOUR));
    }

    /** The receiver with its state for one run and no check started (auto-check off). */
    private NotificationAlarmReceiver idleReceiver() {
        // With auto-check off, onReceive prepares the receiver's state but starts no check.
        new DndPreferences(app).setKeyChecked(false);
        NotificationAlarmReceiver receiver = new NotificationAlarmReceiver();
        receiver.onReceive(app, new Intent(app, NotificationAlarmReceiver.class));
        return receiver;
    }

    @Test
    public void notificationOnlyWhenTheIntervalHasPassed() throws Exception {
        install("com.example.a", "Alpha", "1.0", "1.1");
        install("com.example.b", "Beta", "1.0", "1.1");
        ArrayList<String> updates = new ArrayList<>(Arrays.asList("com.example.a", "com.example.b"));
        // Sets the notification interval to one day.
        preferences.setTimeKey(DAY);

        // Last notification an hour ago is inside the one-day interval, so nothing is posted and
        // the stored time stays unchanged.
        long recent = System.currentTimeMillis() - HOUR;
        preferences.setNotification(recent);
        idleReceiver().dispatchNotification(updates, new ArrayList<>());
        assertEquals(0, posted());
        assertEquals(recent, preferences.getNotification());

        // Last notification 25 h ago is past the interval, so one notification is posted and the
        // stored time moves to now.
        preferences.setNotification(System.currentTimeMillis() - DAY - HOUR);
        idleReceiver().dispatchNotification(updates, new ArrayList<>());
        assertEquals(1, posted());
        assertTrue(preferences.getNotification() > recent);
    }

    @Test
    public void notificationStillPostedWhenAPendingAppIsGone() throws Exception {
        install("com.example.a", "Alpha", "1.0", "1.1");
        install("com.example.b", "Beta", "1.0", "1.1");
        // com.example.gone is not installed, and the notification must still be posted for the
        // others.
        ArrayList<String> updates = new ArrayList<>(Arrays.asList("com.example.a", "com.example.gone", "com.example.b"));
        preferences.setTimeKey(DAY);
        preferences.setNotification(System.currentTimeMillis() - DAY - HOUR);
        idleReceiver().dispatchNotification(updates, new ArrayList<>());
        assertEquals(1, posted());
    }
}
