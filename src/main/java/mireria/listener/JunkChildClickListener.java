/*
 * Handles child row clicks by toggling isProcess on the deletable rows that directly follow a
 * clicked non-deletable row. The adapter draws rows whose isProcess is false with the
 * mireria_item_null layout. It always returns false.
 */
package mireria.listener;

import android.view.View;
import android.widget.ExpandableListView;

import app.firebase.scan.model.CacheItem;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class JunkChildClickListener
        implements ExpandableListView.OnChildClickListener {
    public final MireRiaActivity activity;

    public JunkChildClickListener(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int grpPos, int chldPos, long id) {
        CacheItem item = (CacheItem) this.activity.mAdapter.getChild(grpPos, chldPos);
        // Clicks in group 2, on deletable rows, or on group-5 rows that have a path change
        // nothing.
        if (grpPos == 2 || item.isDeletable || (grpPos == 5 && !item.isDeletable && item.path != null)) {
            return false;
        }
        // toggle the deletable children that follow the clicked item
        int childrenCount = this.activity.mAdapter.getChildrenCount(grpPos);
        for (int i = chldPos + 1; i < childrenCount; i++) {
            CacheItem ci = (CacheItem) this.activity.mAdapter.getChild(grpPos, i);
            if (ci.isDeletable) {
                ci.isProcess = !ci.isProcess;
            } else {
                this.activity.mAdapter.notifyDataSetChanged();
                return false;
            }
        }
        this.activity.mAdapter.notifyDataSetChanged();
        return false;
    }
}
