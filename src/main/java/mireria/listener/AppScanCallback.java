/*
 * Relays one scanner's progress to the activity's handler and folds its final results into the
 * first junk group. Each scanned item goes out as message 4114 with the item attached, and onBegin
 * posts 4113. onScanCompleted appends the results to junkGroups.get(0), adds up their sizes, then
 * posts 4115, which the handler treats as the end of this scan.
 */
package mireria.listener;

import android.os.Message;

import app.firebase.scan.listener.ScanListener;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class AppScanCallback implements ScanListener {
    public final MireRiaActivity activity;

    public AppScanCallback(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemScanned(CacheItem cacheItem) {
        Message message = this.activity.handler.obtainMessage(4114);
        message.obj = cacheItem;
        message.sendToTarget();
    }

    @Override
    public void onScanCompleted(ArrayList<CacheItem> arrayList) {
        CacheNode cacheNode = this.activity.junkGroups.get(0);
        cacheNode.children.addAll(arrayList);
        // folderCount becomes the total child count, including any children the group held before
        // this call, so the group shows as fully selected.
        cacheNode.folderCount = cacheNode.children.size();

        Iterator iterator = arrayList.iterator();

        while (iterator.hasNext()) {
            CacheItem cacheItem = (CacheItem) iterator.next();
            // Sizes are added on top of whatever mSize the group already holds.
            cacheNode.mSize += cacheItem.mSize;
        }
        this.activity.handler.obtainMessage(4115).sendToTarget();
    }

    @Override
    public void onBegin() {
        // MireRiaHandler has no case for 4113, so this message changes nothing there.
        this.activity.handler.obtainMessage(4113).sendToTarget();
    }
}
