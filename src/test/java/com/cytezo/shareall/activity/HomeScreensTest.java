/*
 * Robolectric tests that start from a new Driver, usually pass the first run to reach home, then
 * tap through to the profile, settings, language, tutorial, drawer and deep-link screens. They
 * check both what the views show and what the preferences store. setUp resets the preferences
 * singleton and the main-menu password flag and saves the default locale, which tearDown puts
 * back. The settings tests save the premium flag first, because without it the More tile opens the
 * billing screen.
 */
package com.cytezo.shareall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytezo.shareall.tutorial.TutorialActivity;
import com.m24apps.sharefile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Locale;

import app.notification.DndPreferences;
import app.share.handler.BaseActivity;
import app.taldavex.AppPreferences;
import app.taldavex.AppUtils;
import core.media.tracker.MediaHelper;
import app.config.PremiumPrefs;
import host.Driver;
import host.EngineHost;
import host.HostAlarms;
import host.HostShadowActivity;

/**
 * The profile, settings, tutorial and the home drawer's small screens, reached from the home
 * screen as a person reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadowActivity.class, HostAlarms.PostingOrder.class})
public class HomeScreensTest {

    private Driver driver;
    // A null stream that the driver, EngineHost and HostAlarms all write to, so nothing is
    // printed.
    private final PrintStream out = new PrintStream(OutputStream.nullOutputStream());
    private Context app;
    private Locale locale;

    @Before
    public void setUp() {
        AppPreferences.appPreference = null;
        // A static flag that would carry into the next test if left set.
        BaseActivity.isMainMenuPassword = false;
        // Saved before any screen can change it, so tearDown can restore it.
        locale = Locale.getDefault();
        driver = new Driver(out);
        app = driver.app;
    }

    @After
    public void tearDown() {
        // The language setting changes the JVM's default locale.
        Locale.setDefault(locale);
    }

    private void assertOn(Class<? extends Activity> screen) {
        assertEquals(screen, driver.current().getClass());
    }

    private void firstRun() {
        driver.firstRun();
        assertOn(MainActivity.class);
    }

    // The named view must be a CompoundButton, or the cast fails.
    private boolean checked(String name) {
        return ((CompoundButton) driver.find(name)).isChecked();
    }

    @Test
    public void profileNameAndAvatarShowOnTheHomeHeader() {
        firstRun();
        driver.click("header_layout");
        assertOn(ProfileActivity.class);
        // A blank name is refused, with the profile_name_empty error shown on the field.
        driver.type("profile_name", " ");
        driver.click("profile_save");
        assertEquals(app.getString(R.string.profile_name_empty), ((TextView) driver.find("profile_name")).getError().toString());

        driver.type("profile_name", "bruno");
        driver.click("profile_avatar_3");
        driver.click("profile_save");
        assertOn(MainActivity.class);
        // The name is stored as typed but shown with a capital first letter: the preference keeps
        // bruno, while the header shows Bruno.
        assertEquals("Bruno", ((TextView) driver.find("user_name")).getText().toString());
        ImageView header = (ImageView) driver.find("user_image");
        // The header drawable was created from the resource of the third avatar.
        assertEquals(R.drawable.share_user_icon_3, shadowOf(header.getDrawable()).getCreatedFromResId());
        assertEquals("bruno", AppPreferences.getInstance(app).getUserName());
    }

    @Test
    public void galleryPictureShowsOnTheHomeHeader() throws Exception {
        // A 40x30 PNG is written to storage and then handed back as the gallery pick by its
        // relative path.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/a.png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        firstRun();
        driver.click("header_layout");
        driver.click("profile_gallery");
        driver.returnFromExternal(true, "Pictures/a.png");
        driver.click("profile_save");
        Bitmap shown = ((BitmapDrawable) ((ImageView) driver.find("user_image")).getDrawable()).getBitmap();
        assertEquals(40, shown.getWidth());
        assertEquals(30, shown.getHeight());
    }

    @Test
    public void eachSettingIsKeptAfterARestartAndReadByItsReaders() {
        new PremiumPrefs(app).savePremium(true);
        firstRun();
        driver.click("layoutMore");
        assertOn(SettingsActivity.class);

        // Each switch writes its own preference only.
        driver.click("high_junk_switch");
        DndPreferences dnd = new DndPreferences(app);
        // Only high junk was switched off; the cache and duplicate-image flags are still on.
        assertFalse(dnd.isHighJunk());
        assertTrue(dnd.isHighCache());
        assertTrue(dnd.isImageDupAlert());
        driver.click("high_cache_switch");
        driver.click("duplicate_image_switch");
        driver.click("switch_hidden");
        // Tapping the row toggles switch_image_alert, which is later read as off.
        driver.click("rl_image_alert");
        driver.click("switch_video_alert");
        driver.click("switch_audio_alert");
        driver.click("switch_app_alert");
        driver.click("radioButton3");
        driver.click("rl_location");
        assertOn(ChangeStorage.class);
        // Setting the path without opening a folder keeps the storage root.
        driver.click("btn_setpath");
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(storage, ((TextView) driver.find("txt_storage_path")).getText().toString());
        assertTrue(checked("radioButton3"));
        driver.click("rl_notification_setting");
        assertOn(com.cytezo.shareall.notification.DNDActivity.class);
        driver.back();
        driver.click("rl_pass_protect");
        assertOn(ChangePasswordActivity.class);
        driver.back();
        // Coming back without setting a password leaves the protection switch off.
        assertFalse(checked("switch_pass_protect"));

        // Restarts the app; on a later run the splash's start tap goes straight to home.
        driver.restart();
        driver.click("layoutStart");
        assertOn(MainActivity.class);
        assertFalse(SendActivity.active);
        // archivePath takes the storage path that was chosen before the restart.
        assertEquals(storage, BackupActivity.archivePath);
        driver.click("layoutMore");
        // Every switch clicked above must still read off after the restart.
        for (String name : new String[]{"switch_hidden", "switch_image_alert", "switch_video_alert",
                "switch_audio_alert", "switch_app_alert", "high_junk_switch", "high_cache_switch",
                "duplicate_image_switch"}) {
            assertFalse(name, checked(name));
        }
        // This toggle was never clicked, so it stays on.
        assertTrue(checked("toggleButton"));
        assertTrue(checked("radioButton3"));
        assertEquals(storage, ((TextView) driver.find("txt_storage_path")).getText().toString());
        // The media tracker's own store, which its readers (NewApplicationTracker, its screens) read.
        MediaHelper alerts = new MediaHelper(app);
        assertFalse(alerts.isPhotoEnabled() || alerts.isVideoEnabled() || alerts.isMusicEnabled() || alerts.isApkEnabled());
        // radioButton3 stores key 3 and a time of 15 days: 15 × 24 × 60 × 60 × 1000 =
        // 1,296,000,000 ms.
        assertEquals(3, new DndPreferences(app).getSelectedKey());
        assertEquals(15L * 24 * 60 * 60 * 1000, new DndPreferences(app).getTimeKey());
        assertFalse(AppPreferences.getInstance(app).isShowHidden());
    }

    @Test
    public void languageAsksThenRestartsTheAppInTheChosenLanguage() {
        new PremiumPrefs(app).savePremium(true);
        firstRun();
        driver.click("layoutMore");
        driver.click("rl_language");
        // Dialog row 8, then the positive button, stores language index 8 and restarts the app at
        // the splash.
        driver.item("select_dialog_listview", 8);
        driver.click("button1");
        assertOn(SplashActivityV3.class);
        assertEquals(8, AppPreferences.getInstance(app).getAppLang());
        driver.click("layoutStart");
        assertOn(MainActivity.class);
        // The default locale's language must match AppUtils' code for index 8; tearDown then
        // restores the previous locale.
        assertEquals(AppUtils.getLanguageCode(8), Locale.getDefault().getLanguage());
    }

    @Test
    public void settingsStayBehindTheProPromptWithoutPro() {
        firstRun();
        driver.click("layoutMore");
        // Without premium, More opens the billing screen instead of settings.
        assertOn(app.inapp.BillingDetailActivity.class);
    }

    @Test
    public void drawerTutorialSkipsBackToTheSameHome() {
        firstRun();
        Activity home = driver.current();
        driver.openDrawer();
        driver.click("layoutTutorial");
        assertOn(TutorialActivity.class);
        driver.click("Skip");
        // Skip finishes the tutorial and returns to the same home instance, not a new one.
        assertSame(home, driver.current());

        // After the splash's storage permission result the tutorial goes on to home.
        driver.restart().onRequestPermissionsResult(1, new String[0], new int[]{0});
        driver.settle();
        assertOn(TutorialActivity.class);
        driver.click("Skip");
        assertOn(MainActivity.class);
    }

    @Test
    public void drawerAndToolbarOpenTheSmallScreens() {
        firstRun();
        driver.openDrawer();
        // Opens the how-it-works dialog; btn_cross closes it.
        driver.click("howitsworklayout");
        driver.find("btn_share");
        driver.click("btn_cross");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The toolbar's invite item opens the share-link prompt.
        driver.menu("menu_invite");
        assertOn(ShareLinkPromptActivity.class);
        driver.back();

        // The smart tools prompt opens each tool's screen, and back returns to the prompt between
        // them.
        driver.click("subList_smart_tools");
        assertOn(ToolsPromptActivity.class);
        driver.click("batch_uninstaller_layout");
        assertOn(com.cytezo.shareall.batchuninstaller.BatchUninstaller.class);
        driver.back();
        driver.click("internet_blocker_layout");
        assertOn(com.cytezo.shareall.internet_blocker.TutorialsActivity.class);
        driver.back();
        driver.click("software_update_layout");
        assertOn(com.cytezo.shareall.softwareupdate.SoftwareUpdatePromptActivity.class);
    }

    @Test
    public void notificationDeepLinkGoesThroughTheSplashToItsScreen() throws Exception {
        firstRun();
        driver.restart();
        // The payload's click_type deeplink and click_value smart_tool pick the target screen;
        // HostAlarms then taps the posted notification.
        EngineHost.push(driver, out, "payload", "{\"type\":\"type3\",\"headertext\":\"Tools\",\"click_type\":\"deeplink\",\"click_value\":\"smart_tool\"}");
        HostAlarms.command(driver, out, new String[] {"notification", "tap"});
        assertOn(SplashActivityV3.class);
        // The splash receives click_value, so its start tap opens ToolsPromptActivity instead of
        // home.
        assertEquals("smart_tool", driver.current().getIntent().getStringExtra("click_value"));
        driver.click("layoutStart");
        assertOn(ToolsPromptActivity.class);
    }
}
