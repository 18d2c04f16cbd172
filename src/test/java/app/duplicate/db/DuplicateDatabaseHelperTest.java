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

    /**
     * A deleted video's row goes from this database's video table, and only that row (the cleaner's
     * video delete rests on it; its job test deletes a photo).
     */
    @Test
    public void deletingAVideoRecordRemovesOnlyItsRow() {
        helper.insertVideo("c.mp4", "/sdcard/c.mp4", "CCC");
        helper.insertVideo("d.mp4", "/sdcard/d.mp4", "DDD");

        helper.deleteVideoRecord(helper.getAllVideos().get(0));

        List<FileRecord> videos = helper.getAllVideos();
        assertEquals(1, videos.size());
        assertEquals("d.mp4", videos.get(0).getName());
    }
}
