/*
 * Filters the app list by name prefix, ignoring case. performFiltering scans the adapter's
 * fullList and copies every app whose name starts with the lowercased query into a new list.
 * publishResults then either shows the empty view and clears displayList, or makes the result list
 * the adapter's displayList and shows the list view. The adapter's context is cast to
 * UpdateForDownLoadedApp to toggle those two views, so it must be that activity.
 */
package app.softwareupdate.ui;

import android.view.View;
import android.widget.Filter;

import com.cytezo.shareall.softwareupdate.UpdateForDownLoadedApp;

import java.util.ArrayList;

public class AppNameFilter extends Filter {


    public final AppListAdapter adapter;

    public AppNameFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Android's Filter runs this on a worker thread and publishResults on the UI thread, so the
     * scan here only reads fullList and builds a new result.
     */
    public FilterResults performFiltering(CharSequence constraint) {
        System.out.println("here is the final 0432 " + constraint);
        FilterResults filterResult = new FilterResults();
        // A fresh local list is built on every run, so earlier matches are never carried over.
        ArrayList<AppInfo> filteredApps = new ArrayList<AppInfo>();
        // A null or empty query returns a copy of the full list.
        if (constraint == null || constraint.length() == 0) {
            System.out.println("here is the final 0432  if ");
            ArrayList<AppInfo> allApps = new ArrayList<AppInfo>(adapter.fullList);
            filterResult.count = allApps.size();
            filterResult.values = allApps;
        } else {
            System.out.println("here is the final 0432  else " + constraint + "  " + adapter.displayList.size());

            // Both the query and each name are lowercased, so the query "Ma" matches "Maps" and
            // "mail" but not "Gmail", because startsWith checks only the beginning of the name.
            constraint = constraint.toString().toLowerCase();
            for (int i = 0; i < adapter.fullList.size(); i++) {
                System.out.println("here is the final dummy" + adapter.fullList.size());
                // String.valueOf turns a null name into the text "null" rather than throwing, so a
                // query such as "nu" would match an app that has no name.
                String appName = String.valueOf(adapter.fullList.get(i).getAppName());
                appName = String.valueOf(appName).toLowerCase();
                if (appName.startsWith(constraint.toString())) {
                    // Each match is a new AppInfo built from six values read from fullList, so the
                    // result entries are separate objects from the fullList entries.
                    AppInfo matchedApp = new AppInfo();
                    matchedApp.setAppName(adapter.fullList.get(i).getAppName());
                    matchedApp.setFormattedSize(adapter.fullList.get(i).getFormattedSize());
                    matchedApp.setSizeBytes(adapter.fullList.get(i).getSizeBytes());
                    matchedApp.setInstallDate(adapter.fullList.get(i).getInstallDate());
                    matchedApp.setPackageName(adapter.fullList.get(i).getPackageName());
                    matchedApp.setImage(adapter.fullList.get(i).getImage());
                    filteredApps.add(matchedApp);
                    System.out.println("here is the final data " + filteredApps.size());

                    // count and values are set only once something matches. With no match they
                    // keep the FilterResults defaults, count 0 and values null, which is the case
                    // publishResults tests for.
                    filterResult.count = filteredApps.size();
                    filterResult.values = filteredApps;
                }
            }
        }
        return filterResult;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        System.out.println("constraint " + constraint);
        System.out.println("here if the final result value " + results.values);
        System.out.println("here is final  result count " + results.count);

        System.out.println("here is the final count " + results.count);
        adapter.adCount = results.count;
        // A query with no matches arrives with values null and count 0; displayList is then
        // emptied in place and the adapter is told to redraw.
        if (results.values == null && adapter.adCount <= 0) {
            ((UpdateForDownLoadedApp) adapter.context).emptyView.setVisibility(View.VISIBLE);
            ((UpdateForDownLoadedApp) adapter.context).listView.setVisibility(View.GONE);
            adapter.displayList.clear();
            adapter.notifyDataSetChanged();
            System.out.println("here is the final count array " + adapter.displayList.size());

        } else {
            // The display list becomes the result list. For an empty query it is a copy of the
            // full list.
            adapter.displayList = (ArrayList<AppInfo>) results.values;
            adapter.updateItems(adapter.displayList);
            ((UpdateForDownLoadedApp) adapter.context).emptyView.setVisibility(View.GONE);
            ((UpdateForDownLoadedApp) adapter.context).listView.setVisibility(View.VISIBLE);
        }

    }
}
