/*
 * Robolectric tests of the duplicate-photo search and of the adapter's best-pick selection. scan
 * runs the task's doInBackground on the test thread over a temporary folder and collects every
 * group the callback reports. photo writes each test image as a JPEG and stamps it with an EXIF
 * DateTime. From the cases shown, a group forms only from images in one folder whose EXIF times
 * lie a few seconds apart. Images six seconds apart, in another folder, or without an EXIF date
 * stay out of every group. The last test gives the adapter two ready-made groups and checks which
 * images selectBestPictures keeps and which it checks.
 */
package app.duplicate.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.ExifInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuplicateImageFindTaskTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a small JPEG whose EXIF DateTime is the given text. */
    private File photo(File dir, String name, String dateTime, int side) throws Exception {
        // Writes a black square of side pixels and then adds the EXIF tag; saveAttributes rewrites
        // the file, so its length includes the tag.
        File file = new File(dir, name);
        ImageIO.write(new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        exif.setAttribute("DateTime", dateTime);
        exif.saveAttributes();
        return file;
    }

    private List<DuplicateImageFindTask.DuplicateGroup> scan(File top) {
        final List<DuplicateImageFindTask.DuplicateGroup> groups = new ArrayList<>();
        // The one-element array lets the anonymous callback store the last image count it was
        // told.
        final int[] totals = new int[1];
        DuplicateImageFindTask task = new DuplicateImageFindTask(new DuplicateImageFindTask.Callback() {
            @Override public void onFileScanned(String path, int level) { }
            @Override public void onFileFound(String path, long size) { }
            @Override public void onProgressFraction(double fraction) { }
            @Override public void onTotalsUpdated(int imageCount, long totalBytes) { totals[0] = imageCount; }
            @Override public void onDuplicateGroupFound(DuplicateImageFindTask.DuplicateGroup group) { groups.add(group); }
        }, RuntimeEnvironment.getApplication());
        // Runs the search on the calling thread, so every callback has fired before the next line
        // runs.
        task.doInBackground(top.getAbsolutePath());
        assertEquals(task.imageCount, totals[0]);
        return groups;
    }

    @Test
    public void shotsOfOneFolderWithinTheWindowFormOneGroup() throws Exception {
        File top = folder.newFolder("DCIM");
        File a = photo(top, "a.jpg", "2024:05:01 10:00:00", 8);
        File b = photo(top, "b.jpg", "2024:05:01 10:00:01", 16);
        File c = photo(top, "c.jpg", "2024:05:01 10:00:02", 8);
        // late.jpg is 62 seconds after a.jpg and stays out of the group.
        photo(top, "late.jpg", "2024:05:01 10:01:02", 8);
        File other = new File(top, "other");
        other.mkdirs();
        // d.jpg has the same time as b.jpg but sits in a subfolder, so it is not grouped with
        // them.
        photo(other, "d.jpg", "2024:05:01 10:00:01", 8);
        new File(top, "notes.txt").createNewFile();

        List<DuplicateImageFindTask.DuplicateGroup> groups = scan(top);

        assertEquals(1, groups.size());
        DuplicateImageFindTask.DuplicateGroup group = groups.get(0);
        // The header is the shot's day from the EXIF date, written day-month-year with dashes.
        assertEquals("01-05-2024", group.getHeader());
        Set<String> paths = new HashSet<>();
        for (DuplicateImageFindTask.ImageInfo image : group.getImages()) {
            paths.add(image.getPath());
        }
        Set<String> expected = new HashSet<>();
        expected.add(a.getAbsolutePath());
        expected.add(b.getAbsolutePath());
        expected.add(c.getAbsolutePath());
        assertEquals(expected, paths);
        // totalSize sums the members' file lengths; b.jpg has a 16-pixel side, so it is the
        // largest.
        assertEquals(a.length() + b.length() + c.length(), group.totalSize());
    }

    @Test
    public void windowIsStrictAndImagesWithoutExifDateAreNotGrouped() throws Exception {
        File top = folder.newFolder("Pictures");
        photo(top, "a.jpg", "2024:05:01 10:00:00", 8);
        // Two shots six seconds apart form no group.
        photo(top, "b.jpg", "2024:05:01 10:00:06", 8);
        File plain = new File(top, "plain.jpg");
        // plain.jpg has no EXIF DateTime, so it cannot join a group.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", plain);

        assertTrue(scan(top).isEmpty());
    }

    @Test
    public void bestPickKeepsTheLargestOfEachGroupAndChecksTheRest() {
        ArrayList<DuplicateImageFindTask.ImageInfo> burst = new ArrayList<>();
        // Each ImageInfo is given a path, an EXIF time, a header and a byte size; the sizes feed
        // the reclaimable total.
        burst.add(new DuplicateImageFindTask.ImageInfo("/a.jpg", "2024:05:01 10:00:00", "01-05-2024", 100));
        burst.add(new DuplicateImageFindTask.ImageInfo("/b.jpg", "2024:05:01 10:00:01", "01-05-2024", 300));
        burst.add(new DuplicateImageFindTask.ImageInfo("/c.jpg", "2024:05:01 10:00:02", "01-05-2024", 200));
        ArrayList<DuplicateImageFindTask.ImageInfo> pair = new ArrayList<>();
        pair.add(new DuplicateImageFindTask.ImageInfo("/d.jpg", "2024:05:02 10:00:00", "02-05-2024", 50));
        pair.add(new DuplicateImageFindTask.ImageInfo("/e.jpg", "2024:05:02 10:00:00", "02-05-2024", 50));
        DuplicateAdapter adapter = new DuplicateAdapter(RuntimeEnvironment.getApplication());
        adapter.addSection(new DuplicateImageFindTask.DuplicateGroup("01-05-2024", burst));
        adapter.addSection(new DuplicateImageFindTask.DuplicateGroup("02-05-2024", pair));

        // Within each section the largest image is kept and marked isLowPriority, and the rest are
        // checked. In the burst, b (300) is kept and a and c are checked. In the pair the sizes
        // are equal, and the test asserts only that exactly one of the two is kept.
        adapter.selectBestPictures();

        // isLowPriority marks the kept image; the others are checked for deletion.
        assertTrue(burst.get(1).isLowPriority);
        assertTrue(!burst.get(0).isLowPriority && !burst.get(2).isLowPriority);
        assertTrue(pair.get(0).isLowPriority != pair.get(1).isLowPriority);
        assertEquals(3, adapter.getSelectedCount());
        // The checked sizes add up: 100 and 200 from the burst plus 50 from the pair make 350.
        assertEquals(100 + 200 + 50, adapter.getReclaimableSize());
        // Only the first section is counted here, and both a and c are checked in it.
        assertEquals(2, adapter.countSelected(adapter.sections.get(0)));
    }
}
