/*
 * Drives the storage picker's folder browser under Robolectric, using real files on the emulated
 * external storage. The test builds a root holding a folder, a text file and a dot-file, then
 * starts ChangeStorage with that root as the "directory" extra and finds the FolderFragment in the
 * fragment container. It taps the first row, goes back, and presses the set-path button. After
 * each step it checks the fragment's files list, the activity's path field and the breadcrumb
 * count. Every step that loads a folder is followed by settle(), because the listing is delivered
 * through the main looper.
 */
package app.filebrowser.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import com.cytezo.shareall.ShareAllApplication;
import com.cytezo.shareall.activity.ChangeStorage;
import com.cytezo.shareall.activity.SendActivity;
import com.m24apps.sharefile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import host.MediaStoreHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The folder browser in the storage picker: lists a folder (hidden files per the setting), opens
 * a sub-folder on a row tap, goes back up, and the OK button returns the open folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FolderFragmentTest.BrowserTestApp.class)
public class FolderFragmentTest {

    /** The app class without the ad engine's start-up; FolderFragment reads its helpers. */
    public static class BrowserTestApp extends ShareAllApplication {
        @Override
        public void onCreate() {
            // Only the static instance is set. super.onCreate() is not called, so nothing else the
            // application class does at start runs in this test.
            instance = this;
        }
    }

    /**
     * Gives background work about 800 ms to finish: forty rounds of a 20 ms sleep, each followed
     * by running every task queued on the main looper. It always runs all forty rounds, even when
     * the listing has already arrived.
     */
    private static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void browsesIntoAndOutOfFolders() throws Exception {
        MediaStoreHost.install();
        File root = Environment.getExternalStorageDirectory();
        File music = new File(root, "Music");
        assertTrue(music.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(root, "notes.txt"))) {
            out.write("hello".getBytes());
        }
        try (FileOutputStream out = new FileOutputStream(new File(music, "song.mp3"))) {
            out.write(new byte[16]);
        }
        // The dot-file is created but is missing from the expected listing below, so the listing
        // leaves it out under the current hidden-file setting.
        assertTrue(new File(root, ".hidden").createNewFile());
        // The field is static and outlives the test, so it is reset before the activity is built.
        SendActivity.active = false;

        Intent intent = new Intent().putExtra("directory", root.getAbsolutePath());
        ChangeStorage activity = Robolectric.buildActivity(ChangeStorage.class, intent).setup().get();
        settle();
        FolderFragment fragment = (FolderFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        // The expected order puts the folder before the file: Music, then notes.txt.
        assertEquals(Arrays.asList(music, new File(root, "notes.txt")), fragment.files);
        assertEquals(root.getAbsolutePath(), activity.path);
        // At the root there is no parent to go back to.
        assertFalse(fragment.canGoBack());

        ListView list = fragment.getView().findViewById(R.id.list_files);
        // Row 0 is the Music folder from the listing above. Its view is built by the adapter with
        // no recycled view, and clicking its layout_item opens the folder.
        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_item).performClick();
        settle();
        assertEquals(Arrays.asList(new File(music, "song.mp3")), fragment.files);
        assertEquals(music.getAbsolutePath(), activity.path);
        // Two breadcrumbs, one for the root and one for Music. Going back drops the count to one.
        assertEquals(2, fragment.breadcrumbs.getChildCount());

        fragment.goBack();
        settle();
        assertEquals(root.getAbsolutePath(), activity.path);
        assertEquals(1, fragment.breadcrumbs.getChildCount());

        activity.findViewById(R.id.btn_setpath).performClick();
        // After goBack the open folder is the root again, so that is the path the OK button
        // returns with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertEquals(root.getAbsolutePath(), Shadows.shadowOf(activity).getResultIntent().getStringExtra("path"));
    }
}
