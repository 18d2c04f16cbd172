/*
 * Feeds the cache scan into group 1 of the activity. onBegin posts 4097, each scanned item posts
 * 4098 with the item attached, and onScanCompleted builds the group and then posts 4099.
 */
package mireria.listener;

import android.os.Message;

import app.firebase.scan.listener.ScanListener;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class JunkScanCallback
        implements ScanListener
{
    public final MireRiaActivity activity;

    public JunkScanCallback(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemScanned(CacheItem item) {
        Message message = this.activity.handler.obtainMessage(4098);
        message.obj = item;
        message.sendToTarget();
    }

    @Override
    public void onScanCompleted(ArrayList<CacheItem> arrayList) {
        CacheNode cacheNode = this.activity.junkGroups.get(1);
        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            CacheItem cacheItem = (CacheItem) iterator.next();
            // Each result is added first and then its own children, which flattens a two-level
            // result into one list. A result with null children adds only itself.
            cacheNode.children.add(cacheItem);
            if (cacheItem.children != null) {
                cacheNode.children.addAll(cacheItem.children);
            }
        }

        // Without accessibility, every entry is deselected and folderCount stays as it was. With
        // accessibility, folderCount becomes the full count, so the group shows as all selected.
        if (!this.activity.isAccessibilityEnabled()) {
            iterator = cacheNode.children.iterator();

            while (iterator.hasNext()) {
                ((CacheItem) iterator.next()).isSelected = false;
            }
        } else {
            cacheNode.folderCount = cacheNode.children.size();
        }
        System.out.println("MireRiaActivity.onFinish " + cacheNode.children.size() + " " + cacheNode.folderCount);
        // Sorting by CacheItem's natural order and then reversing gives descending order over the
        // flattened list.
        Collections.sort(cacheNode.children);
        Collections.reverse(cacheNode.children);

        // update cache file size by scanning result
        Iterator iterator2 = arrayList.iterator();
        // Only the top-level results add to mSize; the flattened children are not summed again.
        while (iterator2.hasNext()) {
            CacheItem child = (CacheItem) iterator2.next();
            cacheNode.mSize += child.mSize;
        }

        System.out.println("0345 step 0");
        this.activity.handler.obtainMessage(4099).sendToTarget();
    }

    @Override
    public void onBegin() {
        this.activity.handler.obtainMessage(4097).sendToTarget();
    }
}
