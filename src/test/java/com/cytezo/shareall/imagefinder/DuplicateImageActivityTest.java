/*
 * Drives the duplicate image finder end to end under Robolectric on photos written before the
 * app's first run. setUp clears the cached app preferences and creates the camera folder, and
 * photo writes small JPEGs with chosen sizes and EXIF times. The test opens the finder from home
 * and checks its grouping and pre-selection. It then opens one group in the gallery, deletes the
 * selection, and reopens the finder to see what is left.
 */
package com.cytezo.shareall.imagefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.ExifInterface;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytezo.shareall.activity.MainActivity;
import com.cytezo.shareall.imagefinder.gallery.GalleryActivity;
import com.m24apps.sharefile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.duplicate.ui2.DuplicateImageFindTask.DuplicateGroup;
import app.duplicate.ui2.DuplicateImageFindTask.ImageInfo;
import app.duplicate.ui2.ImageViewHolder;
import app.taldavex.AppPreferences;
import host.Driver;
import host.HostShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The duplicate image finder from home's photo tile, on a camera folder holding two copies of one
 * photo, an unrelated photo, three shots a second apart and one a minute later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostShadowActivity.class)
public class DuplicateImageActivityTest {

    private Driver driver;
    private File camera;

    @Before
    public void setUp() {
        // Static state survives between tests in one JVM, so it is cleared here to keep an earlier
        // test's preferences out of this one.
        AppPreferences.appPreference = null;
        // The driver's log goes to a stream that discards everything.
        driver = new Driver(new PrintStream(OutputStream.nullOutputStream()));
        // Created under Robolectric's external storage so that photo can write into it before the
        // finder scans.
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        camera.mkdirs();
    }

    /** Writes a JPEG of the given side whose EXIF DateTime is the given text. */
    static File photo(File dir, String name, String dateTime, int side) throws Exception {
        File file = new File(dir, name);
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // Draws one white pixel per column at row (i*7) % side, so images of different sides
        // differ in content; with side 32 and i = 5 the pixel is (5, 3).
        for (int i = 0; i < side; i++) {
            image.setRGB(i, (i * 7) % side, 0xFFFFFF);
        }
        ImageIO.write(image, "jpg", file);
        // The EXIF tag is added after ImageIO has written the JPEG, and saveAttributes rewrites
        // the file with it; the time text uses EXIF's "yyyy:MM:dd HH:mm:ss" form.
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute("DateTime", dateTime);
        exif.saveAttributes();
        return file;
    }

    private void openFinder() {
        driver.click("layoutPhoto");
        // Gives the finder's scan three seconds to finish before the screen is checked.
        driver.waitFor(Duration.ofSeconds(3));
        assertEquals(DuplicateImageActivity.class, driver.current().getClass());
    }

    @Test
    public void groupsTheBurstKeepsTheLargestDeletesTheRestAndARescanShowsWhatIsLeft() throws Exception {
        // beach and its byte copy share one time, garden is on another day, the three bursts are
        // one second apart with sides 32, 96 and 48, and later comes 60 seconds after burst_3.
        File beach = photo(camera, "beach.jpg", "2024:06:01 09:00:00", 40);
        File copy = new File(camera, "beach_copy.jpg");
        Files.copy(beach.toPath(), copy.toPath());
        File garden = photo(camera, "garden.jpg", "2024:06:02 15:30:00", 40);
        File burst1 = photo(camera, "burst_1.jpg", "2024:06:03 12:00:00", 32);
        File burst2 = photo(camera, "burst_2.jpg", "2024:06:03 12:00:01", 96);
        File burst3 = photo(camera, "burst_3.jpg", "2024:06:03 12:00:02", 48);
        File later = photo(camera, "later.jpg", "2024:06:03 12:01:02", 32);

        driver.firstRun();
        openFinder();
        DuplicateImageActivity finder = (DuplicateImageActivity) driver.current();

        // The copies (same time) and the three close shots; the later shot and the garden stay out.
        assertEquals(2, finder.sections.size());
        // Section order is not asserted, so the burst is whichever section holds three images; the
        // other holds the two beach files.
        DuplicateGroup burst = finder.sections.get(0).getImages().size() == 3 ? finder.sections.get(0) : finder.sections.get(1);
        Set<String> paths = new HashSet<>();
        for (ImageInfo image : burst.getImages()) {
            paths.add(image.getPath());
        }
        Set<String> expected = new HashSet<>();
        expected.add(burst1.getAbsolutePath());
        expected.add(burst2.getAbsolutePath());
        expected.add(burst3.getAbsolutePath());
        assertEquals(expected, paths);
        // The header is the group's EXIF date as day-month-year: 2024:06:03 becomes 03-06-2024.
        assertEquals("03-06-2024", burst.getHeader());
        // The count begins with 7, the number of photos in the folder.
        assertTrue(((TextView) driver.find("duplicate_count")).getText().toString().startsWith("7 ("));
        // Best pick: one kept per group, the others checked for deletion.
        assertEquals(3, finder.adapter.getSelectedCount());
        assertTrue(((TextView) driver.find("duplicate_selection")).getText().toString().startsWith("3 selected"));

        // A tapped thumbnail opens its group full width.
        RecyclerView grid = (RecyclerView) driver.find("duplicate_recycler");
        ((ImageViewHolder) grid.findViewHolderForAdapterPosition(1)).imageView.performClick();
        driver.settle();
        assertEquals(GalleryActivity.class, driver.current().getClass());
        assertEquals(finder.sections.get(0).getImages().size(),
                ((RecyclerView) driver.find("gallery_recycler")).getAdapter().getItemCount());
        // Returns to the finder so its delete button can be used.
        driver.back();

        driver.click("duplicate_delete");
        // button1 is the dialog's positive button, which confirms the deletion.
        driver.click("button1");
        driver.waitFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class, driver.current().getClass());
        // The 96-pixel burst shot is kept, and the 32 and 48 pixel ones are deleted.
        assertTrue(burst2.exists());
        assertFalse(burst1.exists());
        assertFalse(burst3.exists());
        // The beach files are identical, so either may be kept; the inequality asserts that
        // exactly one survives.
        assertTrue(beach.exists() != copy.exists());
        assertTrue(garden.exists());
        assertTrue(later.exists());

        openFinder();
        // 7 photos minus the 3 deleted leaves 4, and with no groups left the empty view shows.
        assertTrue(((TextView) driver.find("duplicate_count")).getText().toString().startsWith("4 ("));
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.duplicate_empty).getVisibility());
    }
}
