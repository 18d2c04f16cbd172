/*
 * Checks FileFetchTask's loaders against a fixed tree of small files that setUp writes under the
 * emulated external storage before each test. Each load method returns a code and fills one or
 * more item lists on the task, and the tests assert both, comparing sorted file names through
 * names(). The first test runs every tab loader on one task. The second runs the folder-scoped
 * loaders, which read static bucket fields. The third uses the constructor with a query, whose
 * loadAll collects matches into parallel lists of group titles and grouped items.
 */
package app.filefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import host.MediaStoreHost;

/**
 * The browser tabs' fetch codes over the media store (its stand-in, filled from the shared
 * storage): each code's MIME or extension choice, hidden files left out, and the search's
 * by-name match with its groups and titles lined up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileFetchTaskTest {

    /**
     * The emulated external storage root. setUp sets it, and file() places every fixture under it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        MediaStoreHost.install();
        root = Environment.getExternalStorageDirectory();
        file("DCIM/Camera/beach_sunset.png");
        file("Pictures/Trip/mountain.jpg");
        file("Movies/holiday_clip.mp4");
        file("Music/summer_song.mp3");
        file("Ringtones/bell.mp3");
        file("Documents/report_2024.pdf");
        file("Documents/notes.txt");
        file("Documents/letter.docx");
        file("Documents/.hidden_secret.txt");
        file(".private/selfie.png");
        file("Download/photos_backup.zip");
        file("Download/readme.txt");
    }

    /**
     * Creates any missing parent folders and writes the path's own UTF-8 bytes as the content, so
     * no fixture is empty. The mkdirs result is not checked, because the folder may already exist
     * from an earlier call: Documents is reached four times.
     */
    private void file(String path) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(path.getBytes("UTF-8"));
        }
    }

    /**
     * Reduces the items to bare file names and sorts them, so the assertions do not depend on the
     * order the task returns.
     */
    private static List<String> names(List<MediaInfo> items) {
        List<String> names = new ArrayList<>();
        for (MediaInfo item : items) {
            names.add(new File(item.getPath()).getName());
        }
        Collections.sort(names);
        return names;
    }

    private FileFetchTask task() {
        // The listener ignores every callback; the tests read the task's public lists directly.
        return new FileFetchTask(RuntimeEnvironment.getApplication(), (code, items, count, text) -> { });
    }

    @Test
    public void eachTabCodeFetchesItsFiles() throws Exception {
        FileFetchTask task = task();
        // Both the Camera png and the Trip jpg are kept. selfie.png under the dot-folder .private
        // is not among them.
        assertEquals(1, task.loadImages());
        assertEquals(Arrays.asList("beach_sunset.png", "mountain.jpg"), names(task.imageItems));
        assertEquals(3, task.loadVideos());
        assertEquals(Arrays.asList("holiday_clip.mp4"), names(task.videoItems));
        // Only music: a ringtone is not.
        assertEquals(2, task.loadAudio());
        assertEquals(Arrays.asList("summer_song.mp3"), names(task.audioItems));
        // One call fills two lists: office gets letter.docx, and text gets both txt files. The
        // dot-file .hidden_secret.txt is left out of both.
        assertEquals(7, task.loadOfficeAndText());
        assertEquals(Arrays.asList("letter.docx"), names(task.officeItems));
        assertEquals(Arrays.asList("notes.txt", "readme.txt"), names(task.textItems));
        assertEquals(8, task.loadPdfs());
        assertEquals(Arrays.asList("report_2024.pdf"), names(task.pdfItems));
        // The zip is the only archive among the fixtures.
        assertEquals(10, task.loadArchives());
        assertEquals(Arrays.asList("photos_backup.zip"), names(task.archiveItems));
        // Downloads lists the top of the public Downloads folder (Robolectric keeps it apart
        // from the storage root).
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The public Downloads folder is filled only now, so the earlier loaders never saw these
        // entries.
        new File(downloads, "old").mkdirs();
        new File(downloads, "old/inner.txt").createNewFile();
        new File(downloads, "setup.pdf").createNewFile();
        assertEquals(11, task.loadDownloads());
        // Only the folder's top level is listed. The subfolder "old" is one item, and inner.txt
        // inside it is not listed.
        assertEquals(Arrays.asList("old", "setup.pdf"), names(task.downloadItems));
    }

    @Test
    public void bucketCodesKeepToTheirFolder() {
        // bucketImages is static, so it is set before the task is made, and it keeps its value for
        // whatever runs later in the same JVM.
        FileFetchTask.bucketImages = "Trip";
        FileFetchTask task = task();
        assertEquals(15, task.loadImagesInBucket());
        assertEquals(Arrays.asList("mountain.jpg"), names(task.imageItems));
        FileFetchTask.bucketVideos = "Camera";
        // Camera holds only a png, so the video load scoped to it returns an empty list.
        assertEquals(16, task.loadVideosInBucket());
        assertTrue(task.videoItems.isEmpty());
    }

    @Test
    public void searchMatchesNamesAndLinesUpGroupsWithTitles() {
        // This constructor takes a query ("report") and a flag (true) after the listener. Both
        // listener callbacks are left empty, and the results are read from the task's fields.
        FileFetchTask search = new FileFetchTask(RuntimeEnvironment.getApplication(),
                new FileFetchTask.CategorizedResultListener() {
                    @Override
                    public void onGroupedResults(int code, List<String> titles, List<List<MediaInfo>> groups) {
                    }

                    @Override
                    public void onResults(int code, List<MediaInfo> items, String count, List<MediaInfo> text) {
                    }
                }, "report", true);
        // The return value of loadAll is the search's code; the groups are read from the fields
        // afterwards.
        assertEquals(1001, search.loadAll());
        // Only the "other" group has a hit, so it is the one group and carries the one title.
        assertEquals(1, search.groupTitles.size());
        assertEquals(1, search.groupedItems.size());
        // The title mentions the hit count, which here is 1 because only report_2024.pdf contains
        // "report".
        assertTrue(search.groupTitles.get(0).contains("1"));
        assertEquals(Arrays.asList("report_2024.pdf"), names(search.groupedItems.get(0)));

        // No listener is given. Among the fixtures only the dot-file .hidden_secret.txt contains
        // "secret", and it is left out, so no group is built.
        FileFetchTask hidden = new FileFetchTask(RuntimeEnvironment.getApplication(),
                (FileFetchTask.CategorizedResultListener) null, "secret", true);
        hidden.loadAll();
        assertTrue(hidden.groupedItems.isEmpty());
    }
}
