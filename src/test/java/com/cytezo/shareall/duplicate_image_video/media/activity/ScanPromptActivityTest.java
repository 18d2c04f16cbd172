package com.cytezo.shareall.duplicate_image_video.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScanPromptActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        DuplicateDatabaseHelper.instance = null;
        TempDatabaseHelper.instance = null;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    @Test
    public void md5IsUpperCaseHexOfTheWholeFileAndNullWhenUnreadable() throws Exception {
        File file = folder.newFile("abc.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes("US-ASCII"));
        }
        ScanPromptActivity activity = new ScanPromptActivity();

        assertEquals("900150983CD24FB0D6963F7D28E17F72", activity.computeMd5(file.getAbsolutePath()));
        assertNull(activity.computeMd5(new File(folder.getRoot(), "missing").getAbsolutePath()));
    }

    @Test
    public void videoScanRunsAfterAnImageScanAndKeepsTheImageHashes() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(app);
        preferences.setDbCheckTime(1);      // images already hashed
        preferences.setFragment(false);     // videos tab
        DuplicateDatabaseHelper db = DuplicateDatabaseHelper.getInstance(app);
        db.insertImage("a.jpg", "/sdcard/a.jpg", "AAA");
        db.insertVideo("old.mp4", "/sdcard/old.mp4", "OLD");

        ActivityController<ScanPromptActivity> controller = Robolectric.buildActivity(ScanPromptActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // The video pass ran (its stale row is gone) and marked videos done beside images.
        assertEquals(3, preferences.getDbCheckTime());
        assertEquals(0, db.getAllVideos().size());
        assertEquals(1, db.getAllImages().size());
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ScanImageActivity.class.getName(), next.getComponent().getClassName());
    }
}
