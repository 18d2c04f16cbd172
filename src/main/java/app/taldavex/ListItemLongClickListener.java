/*
 * On a long press, records the position on the installed apps fragment and opens its options
 * dialog anchored at the row; returning true marks the long press as handled.
 */
package app.taldavex;

import android.view.View;
import android.widget.AdapterView;

public class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    private final InstalledAppsFragment fragment;

    public ListItemLongClickListener(InstalledAppsFragment installedAppsFragment) {
        this.fragment = installedAppsFragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
        this.fragment.selectedPosition = position;
        this.fragment.showOptionsDialog(position, view);
        return true;
    }
}
