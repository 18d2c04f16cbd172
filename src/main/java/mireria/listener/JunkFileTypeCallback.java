/*
 * Routes a file-type scan to the activity. Each scanned file goes out as message 4130 with the
 * item attached, and onBegin posts 4129. onScanCompleted sorts each result into a junk group by
 * file extension and then posts 4131, which the handler treats as the end of this scan.
 */
package mireria.listener;

import android.os.Message;

import app.firebase.scan.listener.ScanListener;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class JunkFileTypeCallback implements ScanListener {

    public final MireRiaActivity activity;


    public JunkFileTypeCallback(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemScanned(CacheItem item) {
        System.out.println("MireRiaActivity.onProgress " + item.path);
        Message message = this.activity.handler.obtainMessage(4130);
        message.obj = item;
        message.sendToTarget();
    }

    @Override
    public void onScanCompleted(ArrayList<CacheItem> arrayList) {
        System.out.println("MireRiaActivity.onFinish size " + arrayList.size());
        Iterator iterator = arrayList.iterator();
        while (iterator.hasNext()) {
            CacheItem cacheItem = (CacheItem) iterator.next();
            int idx = 0;
            CacheNode cacheNode = null;
            // Each result needs at least one child, or get(0) throws. Only the first child's path
            // decides the group, and the whole batch follows it.
            String first = cacheItem.children.get(0).path;
            System.out.println("MireRiaActivity.onFinish " + first);
            // pick the group by the extension of the first file
            if (first.endsWith(".apk")) {
                idx = 2;
            } else if (first.endsWith(".log")) {
                idx = 4;
            } else if (first.endsWith(".tmp") || first.endsWith(".temp")) {
                idx = 3;
            }
            cacheNode = activity.junkGroups.get(idx);
            cacheNode.children.addAll(cacheItem.children);
            // folderCount is reset to the new total, so every child in the group counts as
            // selected after a merge.
            cacheNode.folderCount = cacheNode.children.size();
            // Added, not overwritten: if two results map to one group, both children and sizes
            // accumulate.
            cacheNode.mSize += cacheItem.mSize;
            System.out.println("MireRiaActivity.on " + cacheNode.fileCount + " " + cacheNode.children.size());
        }
        this.activity.handler.obtainMessage(4131).sendToTarget();
    }

    @Override
    public void onBegin() {
        this.activity.handler.obtainMessage(4129).sendToTarget();
    }
}
