/*
 * Runs the whole app through the host Driver from its first run and simulates two app installs
 * with PhoneTools. With the APK alert switched off through MediaHelper, MainActivity is in front
 * once the prompt is cancelled. With it switched on, cancelling reveals ApkLanding showing the new
 * app's name. Clearing AppPreferences.appPreference first drops any preferences object a previous
 * test left in that static field.
 */
package app.pnd.mediatracker;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.cytezo.shareall.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;

import app.taldavex.AppPreferences;
import core.media.tracker.MediaHelper;
import host.Driver;
import host.HostShadowActivity;
import host.PhoneTools;

/** An app installed while home runs opens its landing screen, under the backup prompt, while the APK alert is on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class NewApplicationTrackerTest {

    @Test
    public void anAppInstalledOpensItsLandingOnlyWhileTheApkAlertIsOn() throws Exception {
        AppPreferences.appPreference = null;
        // Output written by the Driver and PhoneTools goes nowhere.
        PrintStream out = new PrintStream(OutputStream.nullOutputStream());
        Driver driver = new Driver(out);
        driver.firstRun();

        new MediaHelper(driver.app).setApkEnabled(false);
        PhoneTools.install(driver, out, new String[]{"install", "com.example.radio", "Radio"});
        // Cancel dismisses the prompt on top, so the assertion sees the screen beneath it.
        driver.click("Cancel");
        assertEquals(MainActivity.class, driver.current().getClass());

        new MediaHelper(driver.app).setApkEnabled(true);
        PhoneTools.install(driver, out, new String[]{"install", "com.example.tuner", "Tuner"});
        driver.click("Cancel");
        assertEquals(ApkLanding.class, driver.current().getClass());
        assertEquals("Tuner", ((TextView) driver.find("app_name")).getText().toString());
    }
}
