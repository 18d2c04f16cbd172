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

    /** A video's row is deleted from the video table of this database, and only that row. */
    @Test
    public void deletingAVideoRecordRemovesOnlyItsRow() {
        helper.insertImage("a.jpg", "/sdcard/a.jpg", "AAA");
        helper.insertVideo("c.mp4", "/sdcard/c.mp4", "CCC");
        helper.insertVideo("d.mp4", "/sdcard/d.mp4", "DDD");

        helper.deleteVideoRecord(helper.getAllVideos().get(0));

        List<FileRecord> videos = helper.getAllVideos();
        assertEquals(1, videos.size());
        assertEquals("d.mp4", videos.get(0).getName());
        assertEquals("DDD", videos.get(0).getMd5Hash());
        assertEquals(1, helper.getAllImages().size());
    }
}
