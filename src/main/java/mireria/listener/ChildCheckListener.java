/*
 * Keeps one child's isSelected flag and its group's selected count in step with a child row
 * checkbox, then refreshes the list and the activity's selected-size total.
 */
package mireria.listener;

import android.view.View;
import android.widget.CheckBox;

import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;

public class ChildCheckListener implements View.OnClickListener {
    public final JunkExpandableAdapter adapter;
    public final CacheItem item;
    public final CacheNode group;

    public ChildCheckListener(JunkExpandableAdapter adapter, CacheItem item, CacheNode group) {
        this.adapter = adapter;
        this.item = item;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        boolean isChecked = ((CheckBox) v).isChecked();
        this.item.isSelected = isChecked;
        // folderCount counts selected children; the adapter checks the group box only when it
        // equals the child count, e.g. 3 of 3 checked but not 2 of 3.
        if (isChecked) {
            CacheNode cacheNode = this.group;
            cacheNode.folderCount++;
        } else {
            CacheNode cacheNode = this.group;
            cacheNode.folderCount--;
        }
        this.adapter.notifyDataSetChanged();
        this.adapter.activity.updateSelectedSize();
    }
}
