package app.aftercall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calldorado.android.CalldoradoApplication;
import com.calldorado.android.ui.CallerIdActivity;
import com.calldorado.android.ui.settings.CalldoradoSettingsActivity;
import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.activity.ProfileActivity;
import com.cytezo.shareall.activity.ReceivedDataActivity;
import com.cytezo.shareall.activity.SplashActivityV3;
import com.cytezo.shareall.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

import app.taldavex.AppPreferences;
import host.Driver;
import host.Gestures;
import host.HostShadowActivity;
import host.PhoneCalls;

/**
 * The caller-ID parts as the program joins them, driven as a person does: the terms accepted on
 * the splash, the SDK started from the permission screen's overlay step or from home, a call that
 * ends, the after-call screen with the app's own view (registered by the app's Application), and
 * the drawer's caller settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class AftercallFlowTest {

    private Driver driver;

    @Before
    public void setUp() throws Exception {
        AppPreferences.appPreference = null;
        // The SDK's holder keeps the previous test's Application and its stored config.
        Field instance = CalldoradoApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
    }

    private void assertOn(Class<? extends Activity> screen) {
        assertEquals(screen, driver.current().getClass());
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    private boolean shown(String id) {
        try {
            return driver.find(id).isShown();
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Splash, start tap, storage allowed, optionally the overlay step, skip, profile, home. */
    private void firstRun(boolean overlay) {
        driver.launch();
        driver.click("layoutStart");
        assertOn(PermissionActivity.class);
        driver.click("btn_storage");
        driver.answerPermissions(true);
        if (overlay) {
            driver.click("btn_overlay");
            driver.allowOverlay();
            driver.waitFor(Duration.ofMillis(1500));
            assertTrue(((CompoundButton) driver.find("cb_Overlay")).isChecked());
        }
        driver.click("iv_skip");
        assertOn(ProfileActivity.class);
        driver.type("profile_name", "Ana");
        driver.click("profile_save");
        assertOn(MainActivity.class);
    }

    @Test
    public void endedCallShowsTheCardAndTheAppViewWhoseMemoSearchAndShortcutWork() {
        firstRun(true);

        PhoneCalls.call(driver, "+4512345678", "in", 65);
        assertOn(CallerIdActivity.class);
        assertEquals("+4512345678", text("phonenumber"));
        assertTrue(text("call_status").startsWith("Incoming call "));
        assertEquals("00:01:05", text("call_duration"));
        assertEquals("Unknown caller", text("contact_name_mini"));

        driver.click("aftercall_rec_button");
        assertTrue(shown("aftercall_pause_button") && shown("aftercall_stop_button") && shown("aftercall_delete_button"));
        driver.click("aftercall_stop_button");
        assertTrue(!shown("aftercall_pause_button") && !shown("aftercall_stop_button") && !shown("aftercall_delete_button"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Voice memo saved: memo_"));

        // The search has no lookup server: the card shows the number with no name.
        driver.type("number_edit_text", "+4587654321");
        Gestures.submit(driver, "number_edit_text");
        assertOn(CallerIdActivity.class);
        assertEquals("+4587654321", text("phonenumber"));
        assertTrue(text("call_status").startsWith("Search "));
        assertEquals("Unknown caller", text("contact_name_mini"));

        driver.click("Received files");
        assertOn(SplashActivityV3.class);
        driver.click("layoutStart");
        assertOn(ReceivedDataActivity.class);
    }

    @Test
    public void homeStartsTheSdkAndTheDrawerSettingsSwitchItsScreenOff() {
        firstRun(false);
        // Without the overlay step the SDK was never started: a call shows nothing.
        PhoneCalls.call(driver, "+4512345678", "in", 10);
        assertOn(MainActivity.class);

        // With a profile, home asks for the overlay grant and starts the SDK once it is given.
        driver.restart();
        driver.click("layoutStart");
        assertOn(MainActivity.class);
        driver.allowOverlay();
        driver.waitFor(Duration.ofMillis(1500));
        PhoneCalls.call(driver, "5550100", "missed", 0);
        assertOn(CallerIdActivity.class);
        assertTrue(text("call_status").startsWith("Missed call "));
        driver.back();
        assertOn(MainActivity.class);

        driver.openDrawer();
        driver.click("layoutCallSettings");
        assertOn(CalldoradoSettingsActivity.class);
        driver.click("Show caller information after calls");
        driver.back();
        PhoneCalls.call(driver, "5550100", "out", 20);
        assertOn(MainActivity.class);
    }

    @Test
    public void aMemoStillRecordingIsSavedWhenTheAfterCallScreenCloses() {
        firstRun(true);
        PhoneCalls.call(driver, "+4512345678", "in", 65);
        assertOn(CallerIdActivity.class);
        driver.click("aftercall_rec_button");
        driver.back();
        assertOn(MainActivity.class);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Voice memo saved: memo_"));
    }
}
