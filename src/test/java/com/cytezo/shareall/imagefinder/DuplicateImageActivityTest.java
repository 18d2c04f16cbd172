package com.cytezo.shareall.imagefinder;

import host.Driver;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.media.ExifInterface;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.shareall.imagefinder.gallery.GalleryActivity;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.duplicate.ui2.DuplicateImageFindTask.ImageInfo;
import app.gallery.GalleryDataHolder;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuplicateImageActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Driver.installProviders(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /** Writes a JPEG whose EXIF DateTime is the given text. */
    private File photo(File dir, String name, String dateTime, int side) throws Exception {
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute("DateTime", dateTime);
        exif.saveAttributes();
        return file;
    }

    @Test
    public void burstIsFoundAndDeletingKeepsOnlyTheLargestShot() throws Exception {
        File storage = folder.newFolder("storage");
        File dcim = new File(storage, "DCIM");
        dcim.mkdirs();
        File small1 = photo(dcim, "a.jpg", "2024:05:01 10:00:00", 8);
        File large = photo(dcim, "b.jpg", "2024:05:01 10:00:01", 64);
        File small2 = photo(dcim, "c.jpg", "2024:05:01 10:00:02", 8);
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());

        DuplicateImageActivity activity = Robolectric.buildActivity(DuplicateImageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, activity.sections.size());
        assertEquals(2, activity.adapter.getSelectedCount());
        assertTrue(activity.countView.getText().toString().startsWith("3 ("));

        activity.findViewById(R.id.duplicate_delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(small1.exists());
        assertFalse(small2.exists());
        assertTrue(large.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryShowsTheTappedGroup() throws Exception {
        File dir = folder.newFolder("burst");
        ArrayList<ImageInfo> images = new ArrayList<>();
        images.add(new ImageInfo(photo(dir, "a.jpg", "2024:05:01 10:00:00", 8).getAbsolutePath(), "2024:05:01 10:00:00", "01-05-2024", 1));
        images.add(new ImageInfo(photo(dir, "b.jpg", "2024:05:01 10:00:01", 8).getAbsolutePath(), "2024:05:01 10:00:01", "01-05-2024", 1));
        GalleryDataHolder.get().setData(images);
        GalleryDataHolder.get().index = 1;

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.gallery_recycler)).getAdapter().getItemCount());
    }
}
