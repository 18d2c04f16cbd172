/*
 * Forwards a long press on an app row to the fragment's showItemOptions, passing the AppInfo found
 * by group and child index in appGroups together with the pressed view.
 */
package app.filebrowser.ui;

import android.view.View;

import app.taldavex.AppInfo;
import app.media.adapter.AppsSectionAdapter;

public class AppLongClickListener
        implements AppsSectionAdapter.OnChildLongClickListener {

    public final AppsFragment fragment;

    public AppLongClickListener(AppsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildLongClick(View v, int groupPosition,
                                 int childPosition, int shadowPosition, long id) {

        AppInfo info = fragment.appGroups.get(groupPosition).get(childPosition);
        fragment.showItemOptions(info, v);
    }
}
