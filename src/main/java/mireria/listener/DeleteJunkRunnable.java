/*
 * Runs the clean in three steps. It deletes the selected entries of group 0 by package name and
 * then posts 4353. It then either clears the cache or posts 4352 directly. Finally it hands the
 * selected entries of groups 2, 4 and 3 to cleanFiles together with the handler. Each step reports
 * to the activity's handler, whose onCleanComplete reads the done flags.
 */
package mireria.listener;

import app.cache.FileSizeUtils;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class DeleteJunkRunnable implements Runnable {
    public final MireRiaActivity activity;

    public DeleteJunkRunnable(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Iterator it = this.activity.junkGroups.get(0).children.iterator();
        while (it.hasNext()) {
            CacheItem item = (CacheItem) it.next();
            if (item.isSelected) {
                FileSizeUtils.deleteFile(item.packageName);
            }
        }
        System.out.println("0348 step 0");
        // 4353 is posted right after the group-0 loop, whether or not anything was deleted.
        this.activity.handler.obtainMessage(4353).sendToTarget();

        // The cache is cleared only when group 1 counts at least one selected entry; otherwise
        // the cache step is reported done at once, since onCleanComplete waits for 4352.
        if (this.activity.junkGroups.get(1).folderCount > 0) {
            FileSizeUtils.clearCache(this.activity.handler);
        } else {
            this.activity.handler.obtainMessage(4352).sendToTarget();
        }

        // A new list is built, so unselected entries can be removed without touching the groups'
        // own child lists.
        ArrayList<CacheItem> junkfiles = new ArrayList<>();
        junkfiles.addAll(this.activity.junkGroups.get(2).children);
        junkfiles.addAll(this.activity.junkGroups.get(4).children);
        junkfiles.addAll(this.activity.junkGroups.get(3).children);
        for (Iterator<CacheItem> iter = junkfiles.iterator(); iter.hasNext(); ) {
            CacheItem junkItem = iter.next();
            if (!junkItem.isSelected) {
                iter.remove();
            }
        }

        FileSizeUtils.cleanFiles(junkfiles, this.activity.handler);
    }
}
