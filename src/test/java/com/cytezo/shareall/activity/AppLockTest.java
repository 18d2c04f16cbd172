/*
 * Tests the app lock through the Driver, starting from a first run as a user would. setUp clears
 * the static preferences instance and the static BaseActivity.isMainMenuPassword flag, so no lock
 * state leaks from an earlier test. The helpers either go through the PIN screens with keypad taps
 * and typed fields, or write the lock preferences directly with lockSetTo1234 and then restart
 * onto the lock page. Errors are read from each field's error text and compared with the app's
 * string resources.
 */
package com.cytezo.shareall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.share.activity.DeviceAndHistoryActivity;
import com.app.share.util.Prefs;
import com.m24apps.sharefile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import app.share.handler.BaseActivity;
import app.taldavex.AppPreferences;
import host.Driver;
import host.HomeKey;
import host.HostShadowActivity;

/**
 * The app lock as a person meets it from the home screen: setting a PIN with its recovery answer,
 * the lock page on start and on coming back, and a forgotten PIN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class AppLockTest {

    private Driver driver;
    private Context app;

    @Before
    public void setUp() {
        AppPreferences.appPreference = null;
        // A static flag that would otherwise keep its value from a previous test.
        BaseActivity.isMainMenuPassword = false;
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        app = driver.app;
    }

    private void assertOn(Class<? extends Activity> screen) {
        // Compares the exact class of the Driver's current activity, so a subclass would not
        // match.
        assertEquals(screen, driver.current().getClass());
    }

    private void firstRun() {
        driver.firstRun();
        assertOn(MainActivity.class);
    }

    /** Taps the keypad's digits. */
    private void keypad(String digits) {
        for (char digit : digits.toCharArray()) {
            // Each key is clicked by a one-character name, the digit itself.
            driver.click(String.valueOf(digit));
        }
    }

    private String errorOf(String field) {
        CharSequence error = ((TextView) driver.find(field)).getError();
        // Null when the field shows no error, so comparing it with a resource string fails
        // plainly.
        return error == null ? null : error.toString();
    }

    /** The lock as the PIN screens leave it: PIN 1234, question and answer, lock on. */
    private void lockSetTo1234() {
        // Writes the same preferences the PIN screens save, skipping those screens.
        Prefs.setStringPref(app, "PREF_SAVE_PASSWORD", "1234");
        Prefs.setStringPref(app, "PREF_SECURITY_QUESTION", "Pet?");
        Prefs.setStringPref(app, "PREF_SECURITY_ANSWER", "Rexie");
        Prefs.setBooleanPref(app, "PREF_PASSWORD_RECOVERY_ENABLE", true);
        Prefs.setBooleanPref(app, "PREF_SHOW_PASSWORD", true);
    }

    private void restartToLock() {
        driver.restart();
        driver.click("layoutStart");
        assertOn(PasswordPageActivity.class);
    }

    @Test
    public void drawerSwitchSetsAPinTypedTwiceThenItsRecoveryAnswer() {
        firstRun();
        driver.openDrawer();
        driver.click("switchPassword");
        assertOn(ChangePasswordActivity.class);

        // Two digits fall below the minimum length and are expected to raise the
        // minimum-characters error.
        keypad("12");
        driver.menu("menu_next");
        assertEquals(app.getString(R.string.password_minimum_characters), errorOf("etv_pin"));
        // The four digits "1234" are accepted and the screen moves on to the confirm step.
        keypad("34");
        driver.menu("menu_next");
        assertEquals(app.getString(R.string.confirm_password), ((TextView) driver.find("tv_msg")).getText().toString());
        keypad("1235");
        driver.menu("menu_next");
        assertEquals(app.getString(R.string.password_not_matched), errorOf("etv_pin"));
        // The backspace key drops the last 5 of "1235", and the 4 that follows makes the
        // confirmation match "1234".
        driver.click("⌫");
        keypad("4");
        driver.menu("menu_next");
        assertOn(SetPassRecoveryActivity.class);
        assertEquals("1234", Prefs.getStringPref(app, "PREF_SAVE_PASSWORD", ""));

        // The question "Pet" at 3 characters is rejected and "Pet?" at 4 is accepted; the answer
        // "Rex" at 3 is rejected and "Rexie" at 5 is accepted.
        driver.type("etv_pin", "Pet");
        driver.type("etv_pin_ans", "Rexie");
        driver.menu("menu_next");
        assertEquals(app.getString(R.string.question_minimum_characters), errorOf("etv_pin"));
        driver.type("etv_pin", "Pet?");
        driver.type("etv_pin_ans", "Rex");
        driver.menu("menu_next");
        assertEquals(app.getString(R.string.answer_minimum_characters), errorOf("etv_pin_ans"));
        driver.type("etv_pin_ans", "Rexie");
        driver.menu("menu_next");

        assertOn(MainActivity.class);
        assertEquals("Rexie", Prefs.getStringPref(app, "PREF_SECURITY_ANSWER", ""));
        assertTrue(Prefs.getBooleanPref(app, "PREF_PASSWORD_RECOVERY_ENABLE", false));
        // Home's switch follows the saved PIN and turns the lock on.
        assertTrue(Prefs.getBooleanPref(app, "PREF_SHOW_PASSWORD", false));
    }

    @Test
    public void lockStopsTheAppOnStartAndOnComingBackUntilTheRightPin() {
        firstRun();
        lockSetTo1234();
        restartToLock();

        // A wrong four-digit PIN is expected to raise the error without pressing next; the clear
        // key then empties the entry.
        keypad("1111");
        assertEquals(app.getString(R.string.wrong_pin), errorOf("etv_pin"));
        driver.click("✕");
        keypad("1234");
        assertOn(MainActivity.class);

        // Moving between the app's own screens does not lock it.
        driver.click("layoutHistory");
        assertOn(DeviceAndHistoryActivity.class);
        driver.back();
        assertOn(MainActivity.class);
        driver.click("header_layout");
        driver.click("profile_save");
        assertOn(MainActivity.class);

        // Leaving the app and coming back does.
        HomeKey.leave(driver);
        HomeKey.comeBack(driver);
        assertOn(PasswordPageActivity.class);

        // Back on the lock page leaves for the launcher, and the lock is there on return.
        driver.back();
        // The last intent sent outside the app must be a home-category intent, meaning back went
        // to the launcher.
        List<Intent> external = driver.externalIntents();
        assertTrue(external.get(external.size() - 1).hasCategory(Intent.CATEGORY_HOME));
        HomeKey.comeBack(driver);
        assertOn(PasswordPageActivity.class);
    }

    @Test
    public void forgottenPinIsRecoveredWithTheRightAnswerOnly() {
        firstRun();
        lockSetTo1234();
        restartToLock();

        driver.click("ibtn_forget_password");
        assertEquals("Pet?", ((TextView) driver.find("tv_msg_ans")).getText().toString());
        driver.type("etv_pin_ans", "Rex");
        driver.menu("menu_next");
        assertEquals(app.getString(R.string.answer_minimum_characters), errorOf("etv_pin_ans"));
        // Right length but wrong case, so the answer check is case-sensitive.
        driver.type("etv_pin_ans", "rexie");
        driver.menu("menu_next");
        assertEquals(app.getString(R.string.wrong_answer), errorOf("etv_pin_ans"));
        assertOn(PasswordPageActivity.class);

        driver.type("etv_pin_ans", "Rexie");
        driver.menu("menu_next");
        assertOn(ChangePasswordActivity.class);
    }

    @Test
    public void withoutASavedPinTheLockPageLetsThrough() {
        firstRun();
        // The lock is switched on while no PIN is saved; the lock page is expected to let the user
        // through, and the PIN stays unset (null rather than the default).
        Prefs.setBooleanPref(app, "PREF_SHOW_PASSWORD", true);
        driver.restart();
        driver.click("layoutStart");
        assertOn(MainActivity.class);
        assertNull(Prefs.getStringPref(app, "PREF_SAVE_PASSWORD", null));
    }
}
