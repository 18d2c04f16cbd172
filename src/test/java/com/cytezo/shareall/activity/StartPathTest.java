/*
 * Robolectric tests of the launch path. Each starts with a reset preferences singleton and a new
 * Driver, so the first launch is treated as a first run. firstRun replays the splash, the start
 * tap, the permission screen with storage granted, skip and a named profile. The tests build on
 * it: a later run that skips the permission and profile screens, the splash's timed hand-off to
 * home, and the home tiles followed by the exit screen.
 */
package com.cytezo.shareall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.app.share.activity.ReceiverShareActivity;
import com.cytezo.shareall.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import app.taldavex.AppPreferences;
import app.ui.ExitAdsActivity;
import host.Driver;
import host.HostShadowActivity;

/**
 * The start path as the program joins it, driven the way a person does: the app's own
 * Application, the launcher activity, taps and the system's permission answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class StartPathTest {

    private Driver driver;

    @Before
    public void setUp() {
        // A new process each test: the preferences singleton would keep the last test's file.
        AppPreferences.appPreference = null;
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
    }

    private void assertOn(Class<? extends Activity> screen) {
        assertEquals(screen, driver.current().getClass());
    }

    /** Splash, start tap, permission screen, storage allowed, skip, the first-run profile, home. */
    private void firstRun() {
        // Starts the launcher activity, which must be the splash.
        driver.launch();
        assertOn(SplashActivityV3.class);
        driver.click("layoutStart");
        assertOn(PermissionActivity.class);
        driver.click("btn_storage");
        driver.answerPermissions(true);
        // Skipping the other permissions goes on to the first-run profile screen.
        driver.click("iv_skip");
        assertOn(ProfileActivity.class);
        driver.type("profile_name", "Ana");
        driver.click("profile_save");
        assertOn(MainActivity.class);
    }

    @Test
    public void firstRunGoesThroughThePermissionScreenToHome() {
        firstRun();
        assertEquals("Ana", ((android.widget.TextView) driver.find("user_name")).getText().toString());
    }

    @Test
    public void laterRunGoesFromTheSplashToHomeAfterItsWait() {
        firstRun();
        // After a first run, the start tap goes straight from the splash to home.
        driver.restart();
        assertOn(SplashActivityV3.class);
        driver.click("layoutStart");
        assertOn(MainActivity.class);

        driver.restart();
        assertOn(SplashActivityV3.class);
        // Left alone, the splash is still showing after 5 seconds and home is on top after 7, so
        // its wait is over 5 and at most 7 seconds of driver time.
        driver.waitFor(Duration.ofSeconds(5));
        assertOn(SplashActivityV3.class);
        driver.waitFor(Duration.ofSeconds(2));
        assertOn(MainActivity.class);
    }

    @Test
    public void homeTilesOpenTheirScreensAndBackLeavesThroughTheExitScreen() {
        firstRun();
        // Send: the positive button on the first dialog, then two permission grants.
        driver.click("rl_send_files");
        driver.click("button1");
        driver.answerPermissions(true);
        driver.answerPermissions(true);
        assertOn(SendActivity.class);
        // Back from Send, and also from Receive, raises a dialog, and its button2 ends on home.
        driver.back();
        driver.click("button2");
        assertOn(MainActivity.class);

        driver.click("rl_receive_files");
        assertOn(ReceiverShareActivity.class);
        driver.back();
        driver.click("button2");
        assertOn(MainActivity.class);

        driver.click("layoutHistory");
        assertOn(DeviceAndHistoryActivity.class);
        driver.back();
        driver.click("layoutRecieved");
        assertOn(ReceivedDataActivity.class);
        driver.back();

        // Back on home opens ExitAdsActivity; confirming there leaves no current activity.
        driver.back();
        assertOn(ExitAdsActivity.class);
        driver.click("engine_exit_yes");
        assertNull(driver.current());
    }
}
