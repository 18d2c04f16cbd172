package app.duplicate.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuplicateDatabaseHelperTest {

    private DuplicateDatabaseHelper helper;

    @Before
    public void setUp() {
        DuplicateDatabaseHelper.instance = null;
        helper = DuplicateDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void imagesAndVideosAreKeptApartAndReadBackWithTheirHash() {
        helper.insertImage("a.jpg", "/sdcard/a.jpg", "AAA");
        helper.insertImage("b.jpg", "/sdcard/b.jpg", "BBB");
        helper.insertVideo("c.mp4", "/sdcard/c.mp4", "CCC");

        List<FileRecord> images = helper.getAllImages();
        List<FileRecord> videos = helper.getAllVideos();
        assertEquals(2, images.size());
        assertEquals(1, videos.size());
        assertEquals("a.jpg", images.get(0).getName());
        assertEquals("/sdcard/a.jpg", images.get(0).getPath());
        assertEquals("AAA", images.get(0).getMd5Hash());
        assertEquals("CCC", videos.get(0).getMd5Hash());
    }

    @Test
    public void deleteRemovesOnlyThatRowAndDeleteAllEmptiesOneTable() {
        helper.insertImage("a.jpg", "/sdcard/a.jpg", "AAA");
        helper.insertImage("b.jpg", "/sdcard/b.jpg", "BBB");
        helper.insertVideo("c.mp4", "/sdcard/c.mp4", "CCC");

        helper.deleteImageRecord(helper.getAllImages().get(0));
        List<FileRecord> images = helper.getAllImages();
        assertEquals(1, images.size());
        assertEquals("b.jpg", images.get(0).getName());

        helper.deleteAllImages();
        assertEquals(0, helper.getAllImages().size());
        assertEquals(1, helper.getAllVideos().size());
    }

    @Test
    public void deleteVideoRecordRemovesTheRowFromTheVideoTable() {
        helper.insertVideo("c.mp4", "/sdcard/c.mp4", "CCC");
        helper.insertVideo("d.mp4", "/sdcard/d.mp4", "DDD");

        helper.deleteVideoRecord(helper.getAllVideos().get(0));

        List<FileRecord> videos = helper.getAllVideos();
        assertEquals(1, videos.size());
        assertEquals("d.mp4", videos.get(0).getName());
    }
}
