/*
 * Drives the duplicate photo flow from the home screen with Driver taps and waits. setUp clears
 * the static preference holder and both database helper singletons, so each test gets fresh state,
 * and creates DCIM/Camera on external storage. There file() writes photos whose content decides
 * which ones count as copies. The first test follows a scan, checks the group and its default
 * checks, deletes the checked copy and its database rows, then rescans to an empty result. The
 * second deletes a hashed photo before the groups are reopened.
 */
package com.cytezo.shareall.duplicate_image_video.media.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.m24apps.sharefile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.duplicate.db.DuplicateDatabaseHelper;
import app.duplicate.db.TempDatabaseHelper;
import app.selection.SelectionItem;
import app.taldavex.AppPreferences;
import host.Driver;
import host.HostShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The photo cleaner as a person reaches it (home, smart tools, photo and video cleaner): the hash
 * scan groups the two copies of one photo, deleting the checked copy removes its file and its rows,
 * and the next scan shows no group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class PhotoCleanerFlowTest {

    private Driver driver;
    private File camera;

    @Before
    public void setUp() {
        AppPreferences.appPreference = null;
        // Clears the static singletons so no database object from an earlier test is reused.
        DuplicateDatabaseHelper.instance = null;
        TempDatabaseHelper.instance = null;
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
    }

    private File file(String name, String content) throws Exception {
        File file = new File(camera, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Photos written from the same string have identical bytes, so they hash the same and
            // form a group.
            out.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private String text(String id) {
        return ((TextView) driver.find(id)).getText().toString();
    }

    @Test
    public void copiesAreGroupedTheCheckedOneIsDeletedAndARescanFindsNone() throws Exception {
        File original = file("beach.jpg", "same picture bytes");
        File copy = file("beach_copy.jpg", "same picture bytes");
        File other = file("garden.jpg", "another picture");

        driver.firstRun();
        driver.click("subList_smart_tools");
        driver.click("photovideo_layout");
        driver.waitFor(Duration.ofSeconds(2));
        assertEquals(ListImageActivity.class, driver.current().getClass());
        // All three photos are counted before any scan.
        assertEquals("3 IMAGES", text("total_file"));

        // Refresh from the list opens the groups screen; two seconds of driver time let hashing
        // finish.
        driver.click("dm_refresh");
        driver.waitFor(Duration.ofSeconds(2));
        assertEquals(ScanImageActivity.class, driver.current().getClass());
        ScanImageActivity groups = (ScanImageActivity) driver.current();
        // One group of the two identical files; garden.jpg has unique content and is in no group.
        assertEquals(1, groups.imageList.adapter.groups.size());
        List<SelectionItem> group = groups.imageList.adapter.groups.get(0);
        assertEquals(2, group.size());
        // The first item is kept unchecked and the second checked, so the screen reports one
        // selected.
        assertFalse(group.get(0).isChecked());
        assertTrue(group.get(1).isChecked());
        assertTrue(text("dm_selected_text").startsWith("1 selected"));
        // Which of original and copy lands second is not fixed, so the checked path is recorded
        // before the delete.
        File checked = new File(group.get(1).getUri());
        driver.click("thumbnail");
        assertEquals(ImageActivity.class, driver.current().getClass());
        driver.back();

        driver.click("dm_delete");
        // button1 is the dialog's positive button, confirming the delete.
        driver.click("button1");
        driver.waitFor(Duration.ofSeconds(1));
        assertEquals("Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(ListImageActivity.class, driver.current().getClass());
        assertFalse(checked.exists());
        // Exactly one of the pair survives, whichever was unchecked.
        assertTrue(original.exists() != copy.exists());
        assertTrue(other.exists());
        // Both databases drop the deleted row, going from 3 to 2.
        assertEquals(2, DuplicateDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getAllImages().size());
        assertEquals(2, TempDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getAllTempImages().size());
        assertEquals("2 IMAGES", text("total_file"));

        // A rescan from the groups screen hashes again and finds nothing left to group.
        driver.click("dm_refresh");
        driver.waitFor(Duration.ofSeconds(2));
        // A second refresh, now on the groups screen, asks to rescan, and button1 confirms it.
        driver.click("dm_refresh");
        driver.click("button1");
        driver.waitFor(Duration.ofSeconds(2));
        assertEquals(ScanImageActivity.class, driver.current().getClass());
        // With no same-content pair left, the no-duplicates text is shown.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.rl_no_dupli_text).getVisibility());
        assertEquals(2, DuplicateDatabaseHelper.getInstance(RuntimeEnvironment.getApplication()).getAllImages().size());
    }

    @Test
    public void aPhotoRemovedSinceTheScanLeavesTheGroupOfItsCopies() throws Exception {
        File old = file("old.jpg", "an older picture");
        // The store lists the older photo first, before the ones taken later.
        RuntimeEnvironment.getApplication().getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null).close();
        File original = file("beach.jpg", "same picture bytes");
        File copy = file("beach_copy.jpg", "same picture bytes");
        file("garden.jpg", "another picture");

        driver.firstRun();
        driver.click("subList_smart_tools");
        driver.click("photovideo_layout");
        driver.waitFor(Duration.ofSeconds(2));
        driver.click("dm_refresh");
        driver.waitFor(Duration.ofSeconds(2));
        assertEquals(ScanImageActivity.class, driver.current().getClass());

        // The older photo is deleted elsewhere; opening the groups again reuses the stored hashes.
        assertTrue(old.delete());
        // Back to the list, whose refresh opens the groups again.
        driver.back();
        driver.click("dm_refresh");
        driver.waitFor(Duration.ofSeconds(2));
        ScanImageActivity groups = (ScanImageActivity) driver.current();
        assertEquals(1, groups.imageList.adapter.groups.size());
        Set<String> paths = new HashSet<>();
        for (SelectionItem item : groups.imageList.adapter.groups.get(0)) {
            paths.add(item.getUri());
        }
        // The group holds exactly the two same-content photos.
        assertEquals(new HashSet<>(Arrays.asList(original.getAbsolutePath(), copy.getAbsolutePath())), paths);
    }
}
