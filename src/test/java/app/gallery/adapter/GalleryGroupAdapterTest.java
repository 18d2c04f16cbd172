/*
 * Builds a GalleryGroupAdapter over two groups of real temporary files and checks what the
 * constructor alone does. Every item after the first of each group ends up checked, and the
 * checked count and the total bytes of the checked items are summed. The owning fragment's
 * notifyScanActivity receives that count and the formatted size. The fragment is an anonymous
 * DuplicateImageFragment whose override only records the two arguments in an array.
 */
package app.gallery.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.duplicate.ui.DuplicateImageFragment;
import app.media.settings.MediaUtils;
import app.selection.SelectionItem;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryGroupAdapterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a file of exactly the given length, so its size on disk is known. The item gets only
     * the title and the file's absolute path as its uri, so any size the adapter reports comes
     * from that file.
     */
    private SelectionItem item(String name, int bytes) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        SelectionItem item = new SelectionItem();
        item.setTitle(name);
        item.setUri(file.getAbsolutePath());
        return item;
    }

    @Test
    public void allButTheFirstOfEachGroupAreCheckedAndCountedWithTheirSize() throws Exception {
        HashMap<Integer, List<SelectionItem>> groups = new HashMap<>();
        List<SelectionItem> first = new ArrayList<>();
        first.add(item("a.jpg", 1000));
        first.add(item("b.jpg", 2000));
        first.add(item("c.jpg", 3000));
        List<SelectionItem> second = new ArrayList<>();
        second.add(item("d.jpg", 4000));
        second.add(item("e.jpg", 5000));
        groups.put(0, first);
        groups.put(1, second);
        // Slot 0 receives the count and slot 1 the size text passed to notifyScanActivity.
        final Object[] reported = new Object[2];
        DuplicateImageFragment fragment = new DuplicateImageFragment() {
            @Override
            public void notifyScanActivity(int i, String str) {
                reported[0] = i;
                reported[1] = str;
            }
        };

        GalleryGroupAdapter adapter = new GalleryGroupAdapter(fragment, groups, RuntimeEnvironment.getApplication());

        assertFalse(first.get(0).isChecked());
        assertTrue(first.get(1).isChecked());
        assertTrue(second.get(1).isChecked());
        // Checked are b and c from the first group and e from the second, giving 3.
        assertEquals(3, adapter.checkedCount);
        // Only checked files count: 2000 + 3000 + 5000 = 10000 bytes. The kept first items, a and
        // d, are excluded.
        assertEquals(2000 + 3000 + 5000, adapter.fileSize);
        assertEquals(3, reported[0]);
        // The expected text is produced by MediaUtils' own formatSize on 10000, so the assertion
        // does not depend on the exact format.
        assertEquals(new MediaUtils().formatSize(10000), reported[1]);
        // two headers plus five items
        assertEquals(7, adapter.getItemCount());
    }
}
