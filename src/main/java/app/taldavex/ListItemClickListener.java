package app.taldavex;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap records the position and then immediately backs up that app. No confirmation is shown.
 */
public class ListItemClickListener implements AdapterView.OnItemClickListener {
    private final InstalledAppsFragment fragment;

    public ListItemClickListener(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        InstalledAppsFragment.setSelectedPosition(this.fragment, position);
        AppInfo appInfo = InstalledAppsFragment.getAdapter(this.fragment).getItem(position);
        InstalledAppsFragment.backupApp(this.fragment, appInfo);
    }
}
