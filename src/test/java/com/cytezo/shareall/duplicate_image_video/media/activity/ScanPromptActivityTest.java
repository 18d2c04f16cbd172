/*
 * Tests ScanPromptActivity, which hashes media, stores the hashes in DuplicateDatabaseHelper and
 * starts ScanImageActivity. setUp runs AsyncTask work inline on the calling thread and clears the
 * two database singletons, and tearDown restores the executor. The tests cover computeMd5 directly
 * and a video pass that respects the flags kept in dbCheckTime. They also cover grouping of
 * same-byte files across folders, and cancelling with back while the scan task is still queued.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.duplicate.db.DuplicateDatabaseHelper;
import app.duplicate.db.TempDatabaseHelper;
import app.prefs.AppPreferences;
import app.selection.SelectionItem;
import host.Driver;
import host.MediaStoreHost;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanPromptActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        DuplicateDatabaseHelper.instance = null;
        TempDatabaseHelper.instance = null;
        // With this executor, background work runs synchronously when it is submitted, so no extra
        // waiting is needed.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        // Restores the default executor so other tests are not affected.
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void md5IsUpperCaseHexOfTheWholeFileAndNullWhenUnreadable() throws Exception {
        File file = folder.newFile("abc.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("US-ASCII"));
        }
        ScanPromptActivity activity = new ScanPromptActivity();

        // Upper-case hex MD5 digest of the three bytes of "abc", read over the whole file.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", activity.computeMd5(file.getAbsolutePath()));
        // A missing file gives null rather than an exception.
        assertNull(activity.computeMd5(new File(folder.getRoot(), "missing").getAbsolutePath()));
    }

    @Test
    public void videoScanRunsAfterAnImageScanAndKeepsTheImageHashes() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(app);
        preferences.setDbCheckTime(1);      // images already hashed
        preferences.setFragment(false);     // videos tab
        DuplicateDatabaseHelper db = DuplicateDatabaseHelper.getInstance(app);
        // One image row and one video row whose file does not exist.
        db.insertImage("a.jpg", "/sdcard/a.jpg", "AAA");
        db.insertVideo("old.mp4", "/sdcard/old.mp4", "OLD");

        ActivityController<ScanPromptActivity> controller = Robolectric.buildActivity(ScanPromptActivity.class).setup();
        // Runs anything posted back to the main thread, including the hand-off.
        shadowOf(Looper.getMainLooper()).idle();

        // The video pass ran (its stale row is gone) and marked videos done beside images.
        assertEquals(3, preferences.getDbCheckTime());
        // No row is kept for old.mp4.
        assertEquals(0, db.getAllVideos().size());
        // The image row is untouched, since images were marked done.
        assertEquals(1, db.getAllImages().size());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ScanImageActivity.class.getName(), next.getComponent().getClassName());
    }

    private static File file(String folder, String name, String content) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    @Test
    public void copiesInDifferentFoldersShareOneGroup() throws Exception {
        Driver.installProviders(RuntimeEnvironment.getApplication());
        MediaStoreHost.install();
        File camera = file("DCIM/Camera", "a.jpg", "same bytes");
        File download = file("Download", "a (1).jpg", "same bytes");
        file("Pictures", "b.jpg", "other bytes");
        // true selects the images tab, the opposite of the video test above.
        new AppPreferences(RuntimeEnvironment.getApplication()).setFragment(true);

        ActivityController<ScanPromptActivity> scan = Robolectric.buildActivity(ScanPromptActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(scan.get()).getNextStartedActivity();
        // The groups screen is built from the intent the scan handed off.
        ScanImageActivity groups = Robolectric.buildActivity(ScanImageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Same bytes put a.jpg and "a (1).jpg" in one group despite their different folders and
        // names; b.jpg stays alone.
        assertEquals(1, groups.imageList.adapter.groups.size());
        Set<String> paths = new HashSet<>();
        for (SelectionItem item : groups.imageList.adapter.groups.get(0)) {
            paths.add(item.getUri());
        }
        Set<String> expected = new HashSet<>();
        expected.add(camera.getAbsolutePath());
        expected.add(download.getAbsolutePath());
        assertEquals(expected, paths);
    }

    @Test
    public void backDuringTheScanCancelsItAndLeavesTheModeToScanAgain() throws Exception {
        file("DCIM", "a.jpg", "bytes");
        MediaStoreHost.install();
        final List<Runnable> queued = new ArrayList<>();
        // Background tasks are collected, not run, so back arrives while the scan is still
        // pending.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        AppPreferences preferences = new AppPreferences(RuntimeEnvironment.getApplication());
        preferences.setFragment(true);

        ActivityController<ScanPromptActivity> controller = Robolectric.buildActivity(ScanPromptActivity.class).setup();
        controller.get().onBackPressed();
        // Running the queued work only after back shows that a cancelled scan stores nothing.
        for (Runnable task : queued) {
            task.run();
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().isFinishing());
        // The full-scan flag stays set, so the next visit scans again.
        assertTrue(preferences.getFirstFullScan());
        // Bit 1, which marks images as hashed, stays clear.
        assertEquals(0, preferences.getDbCheckTime() & 1);
        assertEquals(0, DuplicateDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getAllImages().size());
        // A cancelled scan never hands off to the groups screen.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
