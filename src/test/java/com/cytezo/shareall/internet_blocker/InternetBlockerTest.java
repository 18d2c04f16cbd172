/*
 * Takes the internet blocker's tutorial the way a user would and checks the app list it leads to.
 * setUp seeds one installed app with traffic figures, and usageAccess sets the usage-stats app op
 * in Robolectric's AppOpsManager shadow. The test checks that proceed is refused at first, grants
 * the readstate permission and usage access, then waits for the list screen to load the seeded
 * app.
 */
package com.cytezo.shareall.internet_blocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import app.taldavex.AppPreferences;
import host.AppStats;
import host.Driver;
import host.HostShadowActivity;
import host.Seed;

/**
 * The internet blocker's permission tutorial and the screen it leads to, driven as a person does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class InternetBlockerTest {

    private Driver driver;

    @Before
    public void setUp() throws Exception {
        AppPreferences.appPreference = null;
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        // The list later expects 3,000,000 in the app's bytes, taken from these seeded stats.
        AppStats.set(Seed.installApp(driver.app, "com.example.alpha", "Alpha Notes", "1.0", 1, 1000), 0, 3_000_000);
    }

    private void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) driver.app.getSystemService(Context.APP_OPS_SERVICE);
        // strOpToOp turns the op's string name into the int code the shadow's setMode takes,
        // applied to this app's uid and package.
        shadowOf(appOps).setMode(AppOpsManager.strOpToOp(AppOpsManager.OPSTR_GET_USAGE_STATS), Process.myUid(), driver.app.getPackageName(), mode);
    }

    @Test
    public void tutorialAsksForBothPermissionsThenLeadsToTheAppList() throws Exception {
        // Usage access starts denied, so the tutorial has to ask for it.
        usageAccess(AppOpsManager.MODE_IGNORED);
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an activity.
        driver.app.startActivity(new Intent(driver.app, TutorialsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle();

        driver.click("proceed");
        // Proceeding with neither permission granted shows this toast and leaves the tutorial in
        // front.
        assertEquals("Permission required", ShadowToast.getTextOfLatestToast());
        assertEquals(TutorialsActivity.class, driver.current().getClass());

        driver.click("readstate");
        // Grants the runtime permission request raised by the readstate click.
        driver.answerPermissions(true);
        // The usage box starts the monitor, which hands over to the usage-access settings page.
        driver.click("usage_persmission");
        List<Intent> external = driver.externalIntents();
        // The most recent intent that left the app must open the usage-access settings page.
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, external.get(external.size() - 1).getAction());
        // Stands in for the user granting access on that page before coming back.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        driver.back();
        driver.settle();

        driver.click("proceed");
        if (driver.current() instanceof TutorialsActivity) {
            // The monitor brought a second tutorial forward on the grant; this one leads on too.
            driver.click("proceed");
        }
        assertEquals(ActivityMainNet.class, driver.current().getClass());
        ActivityMainNet screen = (ActivityMainNet) driver.current();
        // The list loads off the main thread, so this polls up to 1000 times at 10 ms (about 10
        // s), settling the driver each round.
        for (int i = 0; i < 1000 && screen.apps.isEmpty(); i++) {
            Thread.sleep(10);
            driver.settle();
        }
        assertEquals(1, screen.apps.size());
        assertEquals("Alpha Notes", screen.apps.get(0).label);
        assertEquals(3_000_000, screen.apps.get(0).bytes);
        // The list view itself must be on screen, not just filled.
        assertTrue(driver.find("net_app_list").isShown());
    }
}
