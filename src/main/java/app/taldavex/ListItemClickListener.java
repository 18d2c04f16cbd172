/*
 * On a tap in the installed apps list, records the position on the fragment and starts a backup of
 * the tapped app at once, with no confirming dialog.
 */
package app.taldavex;

import android.view.View;
import android.widget.AdapterView;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final InstalledAppsFragment fragment;

    public ListItemClickListener(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.fragment.selectedPosition = position;
        AppInfo appInfo = this.fragment.adapter.getItem(position);
        this.fragment.startBackup(appInfo);
    }
}
