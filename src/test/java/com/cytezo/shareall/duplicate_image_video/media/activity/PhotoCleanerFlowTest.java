package com.cytezo.shareall.duplicate_image_video.media.activity;

import host.Driver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.m24apps.sharefile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.duplicate.db.DuplicateDatabaseHelper;
import app.duplicate.db.TempDatabaseHelper;
import app.prefs.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Photo cleaner from the hash scan to the delete: two images with the same content form a group,
 * and deleting the checked one removes its file and its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoCleanerFlowTest {

    /** Stands in for the media store: lists the files in {@link #images} as external images. */
    public static class FakeMediaProvider extends ContentProvider {
        static final List<File> images = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data", "_display_name", "_size"});
            if (uri.getPath().contains("images")) {
                for (File file : images) {
                    cursor.addRow(new Object[]{file.getAbsolutePath(), file.getName(), file.length()});
                }
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        DuplicateDatabaseHelper.instance = null;
        TempDatabaseHelper.instance = null;
        FakeMediaProvider.images.clear();
        Robolectric.setupContentProvider(FakeMediaProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Driver.installProviders(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private File file(String name, String content) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        FakeMediaProvider.images.add(file);
        return file;
    }

    @Test
    public void identicalImagesAreGroupedAndTheCheckedCopyIsDeleted() throws Exception {
        File original = file("a.jpg", "same picture bytes");
        File copy = file("b.jpg", "same picture bytes");
        File other = file("c.jpg", "another picture");
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences preferences = new AppPreferences(app);
        preferences.setFragment(true);

        ScanPromptActivity scan = Robolectric.buildActivity(ScanPromptActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, DuplicateDatabaseHelper.getInstance(app).getAllImages().size());
        assertEquals(3, TempDatabaseHelper.getInstance(app).getAllTempImages().size());
        Intent next = shadowOf(scan).getNextStartedActivity();

        ScanImageActivity groups = Robolectric.buildActivity(ScanImageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ScanImageActivity.footer.getVisibility());
        assertEquals(1, groups.imageList.adapter.checkedCount);
        assertTrue(((TextView) groups.findViewById(R.id.dm_selected_text)).getText().toString().startsWith("1 selected"));

        groups.findViewById(R.id.dm_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(original.exists());
        assertFalse(copy.exists());
        assertTrue(other.exists());
        assertEquals(2, DuplicateDatabaseHelper.getInstance(app).getAllImages().size());
        assertEquals(2, TempDatabaseHelper.getInstance(app).getAllTempImages().size());
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(groups.isFinishing());
    }
}
