/*
 * Exercises the junk cleaner (MireRiaActivity) and the cache cleaner (CleanerActivity) end to end.
 * Files with exact lengths are created under emulated external storage, and apps are seeded with
 * cache sizes through AppStats. Each screen is then started through the Driver and polled until
 * its scan is done. The junk tests check the size each group adds up to and which files a clean
 * removes once the accessibility helper is on. The cache test checks the list and total, and that
 * GlobalAccessService recognises the toast shown on an app's settings page.
 */
package com.cytezo.shareall.cleanexpert.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.shareall.cachecleaner.CleanerActivity;
import com.cytezo.shareall.cleanexpert.GlobalAccessService;
import com.m24apps.sharefile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.List;

import app.cache.FileSizeUtils;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import app.taldavex.AppPreferences;
import host.AppStats;
import host.Driver;
import host.HostShadowActivity;
import host.PhoneTools;
import host.Seed;

/**
 * The junk cleaner and the cache cleaner driven as a person does, with the accessibility helper
 * that the junk cleaner asks for and that follows the cache cleaner's toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadowActivity.class, AppStats.Storage.class})
public class CleanersTest {

    private Driver driver;
    private final PrintStream out = new PrintStream(OutputStream.nullOutputStream());
    // Emulated external storage root that every created file lives under.
    private File root;

    @Before
    public void setUp() {
        AppPreferences.appPreference = null;
        driver = new Driver(out);
        root = Environment.getExternalStorageDirectory();
    }

    // Makes a file of exactly the given length by setting it through RandomAccessFile, creating
    // missing folders first; only the name and size matter to the scan.
    private File file(String path, int bytes) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(bytes);
        }
        return file;
    }

    private void open(Class<?> screen) {
        driver.app.startActivity(new Intent(driver.app, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        driver.settle();
    }

    // The clean button is enabled only once the scan has finished, so this polls up to 1000 times,
    // 10 ms apart, and fails if it never enables.
    private MireRiaActivity scanJunk() throws Exception {
        open(MireRiaActivity.class);
        MireRiaActivity screen = (MireRiaActivity) driver.current();
        for (int i = 0; i < 1000 && !screen.cleanButton.isEnabled(); i++) {
            Thread.sleep(10);
            driver.settle();
        }
        assertTrue(screen.cleanButton.isEnabled());
        return screen;
    }

    @Test
    public void junkCleanerFindsLeftoverFilesAndDeletesTheChosenOnes() throws Exception {
        File apk = file("Download/stray.apk", 5000);
        File olderApk = file("Download/old/older.apk", 3000);
        File log = file("logs/app.log", 1200);
        File tmp = file("logs/cache.tmp", 800);
        File keep = file("Download/keep.txt", 100);
        MireRiaActivity screen = scanJunk();

        // Group 2 holds the apks, including the nested one in Download/old: 5000 + 3000 = 8000.
        // Group 3 holds the .tmp file (800) and group 4 the log (1200). keep.txt matches no group,
        // so the header shows 8000 + 800 + 1200 = 10000.
        assertEquals(8000, screen.junkGroups.get(2).mSize);
        assertEquals(800, screen.junkGroups.get(3).mSize);
        assertEquals(1200, screen.junkGroups.get(4).mSize);
        assertEquals(FileSizeUtils.formatShortFileSize(screen, 10000), screen.headerView.mSize.getText().toString());
        // The person keeps the log file.
        screen.junkGroups.get(4).children.get(0).isSelected = false;

        // Cleaning needs the accessibility helper: its settings page opens, the person turns it on
        // there, and the app closes the page once the helper has connected.
        driver.click("do_junk_clean");
        // The helper is not on yet, so the first clean opens the accessibility settings page
        // instead of deleting.
        Intent settings = driver.externalIntents().get(driver.externalIntents().size() - 1);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        PhoneTools.accessibility(driver, out);
        // The screen now reports the helper as enabled, so the next click cleans.
        assertTrue(screen.isAccessibilityEnabled());

        driver.click("do_junk_clean");
        // cleanFinished marks the end of deletion; polled like the scan.
        for (int i = 0; i < 1000 && !screen.cleanFinished; i++) {
            Thread.sleep(10);
            driver.settle();
        }
        assertEquals(screen.getString(R.string.clean_complete), screen.headerView.progressMessage.getText().toString());
        assertFalse(apk.exists());
        assertFalse(olderApk.exists());
        assertFalse(tmp.exists());
        // The unchecked log survives, and keep.txt was never listed.
        assertTrue(log.exists());
        assertTrue(keep.exists());
        // The screen closes itself after the result is shown; four seconds of driver time are
        // enough to see it finishing.
        driver.waitFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void junkFilesMatchOnlyTheirExtensionsAndSizesAddUp() throws Exception {
        // .tmp and .temp both count as temporary files (100 + 200 = 300), .log alone gives 300 and
        // the two apks give 400 + 500 = 900. notes.txt and tmp.dat match no extension, the latter
        // despite "tmp" in its name.
        file("a/one.tmp", 100);
        file("a/two.temp", 200);
        file("b/three.log", 300);
        file("b/four.apk", 400);
        file("b/five.apk", 500);
        file("c/notes.txt", 600);
        file("c/tmp.dat", 700);
        // The 2500 given to this seeded app appears as the size of group 1.
        AppStats.set(Seed.installApp(driver.app, "com.example.alpha", "Alpha", "1.0", 1, 1000), 2500, 0);
        MireRiaActivity screen = scanJunk();

        assertEquals(2500, screen.junkGroups.get(1).mSize);

        CacheNode apks = screen.junkGroups.get(2);
        assertEquals(2, apks.children.size());
        assertEquals(900, apks.mSize);
        CacheNode tmps = screen.junkGroups.get(3);
        assertEquals(2, tmps.children.size());
        assertEquals(300, tmps.mSize);
        assertEquals(300, screen.junkGroups.get(4).mSize);
        // Everything is selected by default: 900 + 300 + 300 = 1500 in files plus the 2500 app
        // group.
        assertEquals(1500 + 2500, screen.computeSelectedSize());
        for (CacheItem child : tmps.children) {
            // Temporary files start checked and marked isProcess, but isDeletable stays false.
            assertTrue(child.isSelected && child.isProcess && !child.isDeletable);
        }
    }

    @Test
    public void cacheCleanerReportsAndHandsAnAppToTheAccessibilityHelper() throws Exception {
        // Beta (5000) and alpha (3000) get cache sizes; the third app gets none and is left out of
        // the list.
        AppStats.set(Seed.installApp(driver.app, "com.example.alpha", "Alpha", "1.0", 1, 1000), 3000, 0);
        AppStats.set(Seed.installApp(driver.app, "com.example.beta", "Beta", "1.0", 1, 1000), 5000, 0);
        Seed.installApp(driver.app, "com.example.clean", "Clean", "1.0", 1, 1000);
        PhoneTools.usageAccess(driver, true);
        open(CleanerActivity.class);
        CleanerActivity screen = (CleanerActivity) driver.current();
        // The total label gains a ":" only once the scan fills it in, so the loop polls for that.
        for (int i = 0; i < 1000 && !((TextView) driver.find("cleaner_total")).getText().toString().contains(":"); i++) {
            Thread.sleep(10);
            driver.settle();
        }
        // The apps with a cache, largest first, and their total.
        assertEquals(screen.getString(R.string.cleaner_total, FileSizeUtils.formatShortFileSize(screen, 8000)),
                ((TextView) driver.find("cleaner_total")).getText().toString());
        // Total 3000 + 5000 = 8000 over two rows; the app without a cache is not listed.
        assertEquals(2, ((RecyclerView) driver.find("cleaner_list")).getAdapter().getItemCount());
        assertTrue(driver.find("cleaner_clean_all").isEnabled());

        // An app's row opens its settings page with the toast the helper follows there.
        driver.item("cleaner_list", 0);
        // Row 0 is beta because rows go largest first (5000 > 3000).
        List<Intent> external = driver.externalIntents();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, external.get(external.size() - 1).getAction());
        assertEquals("package:com.example.beta", external.get(external.size() - 1).getDataString());
        // Builds the event the system sends for a toast: a notification state change from this
        // app, with the toast class name and the toast's latest text.
        AccessibilityEvent toast = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        toast.setPackageName(driver.app.getPackageName());
        toast.setClassName("android.widget.Toast$TN");
        toast.getText().add(ShadowToast.getTextOfLatestToast());
        GlobalAccessService service = Robolectric.buildService(GlobalAccessService.class).create().get();
        assertTrue(service.isClearCacheToast(toast));
        // The same toast text coming from another package is not taken as the cache-clear toast.
        toast.setPackageName("com.example.other");
        assertFalse(service.isClearCacheToast(toast));
    }
}
