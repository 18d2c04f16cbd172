/*
 * Handles a group row checkbox by selecting or clearing every child of the group at once. It then
 * sets the group's selected count and refreshes the list and the selected size. The group whose
 * name equals the cache_clean string can be toggled only while accessibility is enabled; otherwise
 * the box is reset to unchecked and accessibility settings open.
 */
package mireria.listener;

import android.view.View;
import android.widget.CheckBox;

import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

import java.util.Iterator;

public class GroupCheckListener implements View.OnClickListener {
        public final CacheNode group;
        public final JunkExpandableAdapter adapter;

        public GroupCheckListener(JunkExpandableAdapter adapter, CacheNode group) {
            this.adapter = adapter;
            this.group = group;
        }

        @Override
        public void onClick(View v) {
            System.out.println("MireRiaActivity.onClick " + this.group.fileCount + " " + this.group.mName + " " + this.group.children);
            CheckBox cb = (CheckBox) v;
            // Passes for any group other than the cache-clean one, or for every group when
            // accessibility is on.
            if (!this.group.mName.equals(this.adapter.activity.getString(R.string.cache_clean)) || this.adapter.activity.isAccessibilityEnabled()) {
                // The checked state is stored in the activity's shared cleaning field, which the
                // loop then copies to each child.
                this.adapter.activity.cleaning = cb.isChecked();
                System.out.println("MireRiaActivity.onCheckedChanged");
                Iterator it = this.group.children.iterator();
                while (it.hasNext()) {
                    ((CacheItem) it.next()).isSelected = this.adapter.activity.cleaning;
                }
                if (this.adapter.activity.cleaning) {
                    this.group.folderCount = this.group.children.size();
                } else {
                    this.group.folderCount = 0;
                }
                this.adapter.notifyDataSetChanged();
                this.adapter.activity.updateSelectedSize();
                return;
            }
            cb.setChecked(false);
            this.adapter.activity.openAccessibilitySettings();
        }
    }
