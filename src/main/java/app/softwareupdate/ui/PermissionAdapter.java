/*
 * Backs a list of permission groups: each position holds a group name from groups. getView looks
 * that name up in the details screen's data map and fills a reused or newly inflated row with the
 * group's label and icon, both loaded through the screen's PackageManager.
 */
package app.softwareupdate.ui;

import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytezo.shareall.softwareupdate.DownLoadAppDetails;
import com.m24apps.sharefile.R;

import java.util.List;

/**
 * The permission groups an app asks for, one row each with the group's icon and label, read from
 * the details screen's data map.
 */
public class PermissionAdapter extends BaseAdapter {
    /**
     * Serves as the inflation context and holds the data map that turns group names into
     * PermissionGroupInfo.
     */
    public final DownLoadAppDetails details;
    public final List<String> groups;

    public PermissionAdapter(DownLoadAppDetails details, List<String> groups) {
        this.details = details;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // A new row is inflated only when no recycled row is offered; a reused row keeps its
            // views and only gets a new label and icon below.
            row = LayoutInflater.from(details).inflate(R.layout.update_permission_row, parent, false);
        }
        PackageManager pm = details.getPackageManager();
        PermissionGroupInfo info = details.data.get(groups.get(position));
        ((TextView) row.findViewById(R.id.permission_label)).setText(info.loadLabel(pm));
        ((ImageView) row.findViewById(R.id.permission_icon)).setImageDrawable(info.loadIcon(pm));
        return row;
    }
}
