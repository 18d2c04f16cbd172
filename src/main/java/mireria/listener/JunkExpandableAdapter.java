/*
 * Adapts the activity's junkGroups list to an expandable list: each CacheNode is a group row and
 * each CacheItem in its children is a child row. Group rows show a name, a formatted size, an
 * expand arrow and a select-all checkbox wired to GroupCheckListener. Child rows show a name, a
 * size, an optional app icon and a checkbox wired to ChildCheckListener. Every call reads
 * junkGroups live from the activity, so callers change the data and then call
 * notifyDataSetChanged.
 */
package mireria.listener;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.cache.FileSizeUtils;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.model.CacheNode;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.cleanexpert.ui.MireRiaActivity;

public class JunkExpandableAdapter extends BaseExpandableListAdapter {
    /**
     * Supplies junkGroups and the context for inflating and size formatting. The listeners also
     * reach the activity through this field to call updateSelectedSize.
     */
    public final MireRiaActivity activity;

    public JunkExpandableAdapter(MireRiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes straight into children; positions are expected to stay within getChildrenCount.
        return this.activity.junkGroups.get(groupPosition).children.get(childPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CacheNode group = this.activity.junkGroups.get(groupPosition);
        CacheItem item = group.children.get(childPosition);
        System.out.println("MireRiaActivity.getChildView " + group.fileCount + " " + item.name);

        // Child views are inflated fresh on every call and convertView is not used, so each bind
        // builds a new holder and a new listener.
        View cv;
        // Rows with isProcess false skip all binding and use the mireria_item_null layout. Among
        // the others, deletable items use the level-2 layout and the rest use level 1.
        if (item.isProcess) {
            if (item.isDeletable) {
                cv = LayoutInflater.from(this.activity).inflate(R.layout.mireria_level2_item_list, null);
            } else {
                cv = LayoutInflater.from(this.activity).inflate(R.layout.mireria_level1_item_list, null);
            }
            MireRiaActivity.ChildViewHolder holder = new MireRiaActivity.ChildViewHolder();
            holder.nameText = (TextView) cv.findViewById(R.id.junk_type);
            holder.sizeText = (TextView) cv.findViewById(R.id.junk_size);
            holder.app_image = (ImageView) cv.findViewById(R.id.app_image);
            holder.checkBox = (CheckBox) cv.findViewById(R.id.btn_select);

            // Only groups 0 and 2 show an icon. Group 0 looks it up by installed packageName, and
            // group 2 reads it from the archive file at path.
            if (groupPosition == 0 || groupPosition == 2) {
                holder.app_image.setVisibility(View.VISIBLE);
            } else {
                holder.app_image.setVisibility(View.GONE);
            }

            if (groupPosition == 0) {
                try {
                    // If the package is not installed, NameNotFoundException is caught and the
                    // image keeps what the inflated layout set.
                    ApplicationInfo applicationInfo = this.activity.getPackageManager().getApplicationInfo(item.packageName, 0);
                    Drawable iconRaw = this.activity.getPackageManager().getApplicationIcon(applicationInfo);
                    holder.app_image.setImageDrawable(iconRaw);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (groupPosition == 2) {
                try {
                    // A null result or an unreadable file ends in the broad catch below, and the
                    // row gets no loaded icon.
                    PackageInfo packageInfo = this.activity.getPackageManager().getPackageArchiveInfo(item.path, 0);

                    // point the archive's info at the file so its icon can be loaded
                    packageInfo.applicationInfo.sourceDir = item.path;
                    packageInfo.applicationInfo.publicSourceDir = item.path;

                    Drawable icon = this.activity.getPackageManager().getApplicationIcon(packageInfo.applicationInfo);
                    holder.app_image.setImageDrawable(icon);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                holder.app_image.setImageDrawable(null);
            }


            // The listener is attached before setChecked, but setChecked does not fire
            // OnClickListener, so restoring the state here leaves the counts unchanged.
            holder.checkBox.setOnClickListener(new ChildCheckListener(this, item, group));
            holder.checkBox.setChecked(item.isSelected);
            holder.nameText.setText(item.name);
            holder.sizeText.setText(FileSizeUtils.formatShortFileSize(this.activity, item.mSize));
        } else {
            cv = LayoutInflater.from(this.activity).inflate(R.layout.mireria_item_null, null);
        }
        return cv;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (this.activity.junkGroups.get(groupPosition).children != null) {
            return this.activity.junkGroups.get(groupPosition).children.size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.activity.junkGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.activity.junkGroups.size();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View cv;
        boolean enabled = true;
        MireRiaActivity.GroupViewHolder holder;
        // Group views are recycled through convertView, with the holder kept as the view tag so
        // the findViewById lookups run only once per view.
        if (convertView == null) {
            cv = LayoutInflater.from(this.activity).inflate(R.layout.mireria_group_list, null);
            holder = new MireRiaActivity.GroupViewHolder();
            holder.nameText = (TextView) cv.findViewById(R.id.package_name);
            holder.sizeText = (TextView) cv.findViewById(R.id.package_size);
            holder.checkBox = (CheckBox) cv.findViewById(R.id.btn_select);
            holder.icon = (ImageView) cv.findViewById(R.id.arrow);
            cv.setTag(holder);
        } else {
            cv = convertView;
            holder = (MireRiaActivity.GroupViewHolder) cv.getTag();
        }

        if (!isExpanded) {
            holder.icon.setImageResource(R.drawable.down);
        } else {
            holder.icon.setImageResource(R.drawable.up);
        }

        // update cache file size on group
        CacheNode cn = this.activity.junkGroups.get(groupPosition);
        holder.nameText.setText(cn.mName);

        holder.sizeText.setText(FileSizeUtils.formatShortFileSize(this.activity, cn.mSize));
        System.out.println("MireRiaActivity.getGroupView " + cn.mName + " " + cn.folderCount + " " + cn.children);
        // The group box is checked only when every child is counted as selected. For example,
        // folderCount 3 with 3 children is checked, while 2 of 3 or an empty group is unchecked.
        holder.checkBox.setChecked(cn.folderCount > 0 && cn.children != null && cn.folderCount == cn.children.size());
        CheckBox checkBox = holder.checkBox;
        // A group whose total size is zero or less gets a disabled checkbox.
        if (cn.mSize <= 0) {
            enabled = false;
        }
        checkBox.setEnabled(enabled);
        // A new listener is set on every bind and replaces the one left on the recycled view from
        // its previous group.
        holder.checkBox.setOnClickListener(new GroupCheckListener(this, cn));
        return cv;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every id is 0 and hasStableIds is false, so the list cannot track rows by id across data
        // changes.
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for an OnChildClickListener such as JunkChildClickListener
        // to receive clicks.
        return true;
    }
}
