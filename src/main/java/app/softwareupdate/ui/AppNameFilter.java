package app.softwareupdate.ui;

import android.view.View;
import android.widget.Filter;

import com.cytezo.shareall.softwareupdate.UpdateForDownLoadedApp;

import java.util.ArrayList;

/**
 * Matches app names by case-insensitive prefix over the full list. Each match is added as a copy,
 * not as the original object.
 */
public class AppNameFilter extends Filter {


    public final AppListAdapter adapter;

    public AppNameFilter(AppListAdapter adapter) {
        this.adapter = adapter;
    }

    public FilterResults performFiltering(CharSequence constraint) {
        System.out.println("here is the final 0432 " + constraint);
        FilterResults filterResult = new FilterResults();
        // A fresh filtered list is set on every run, so earlier matches are never carried over.
        AppListAdapter.setFilteredList(adapter, new ArrayList<AppInfo>());
        // A null or empty query returns the display list as it is.
        if (constraint == null || constraint.length() == 0) {
            System.out.println("here is the final 0432  if ");
            filterResult.count = AppListAdapter.getDisplayList(adapter).size();
            filterResult.values = AppListAdapter.getDisplayList(adapter);
        } else {
            System.out.println("here is the final 0432  else " + constraint + "  " + AppListAdapter.getDisplayList(adapter).size());

            // Lowercased once so every name is compared in the same case, e.g. "ch" matches
            // "Chrome".
            constraint = constraint.toString().toLowerCase();
            for (int i = 0; i < AppListAdapter.getFullList(adapter).size(); i++) {
                System.out.println("here is the final dummy" + AppListAdapter.getFullList(adapter).size());
                String appName = AppListAdapter.getFullList(adapter).get(i).getAppName();
                // String.valueOf turns a null name into "null" instead of throwing.
                appName = String.valueOf(appName).toLowerCase();
                if (appName.startsWith(constraint.toString())) {
                    // Copies six fields into a new AppInfo.
                    AppInfo modelLiveCricket = new AppInfo();
                    modelLiveCricket.setAppName(AppListAdapter.getFullList(adapter).get(i).getAppName());
                    modelLiveCricket.setFormattedSize(AppListAdapter.getFullList(adapter).get(i).getFormattedSize());
                    modelLiveCricket.setSizeBytes(AppListAdapter.getFullList(adapter).get(i).getSizeBytes());
                    modelLiveCricket.setInstallDate(AppListAdapter.getFullList(adapter).get(i).getInstallDate());
                    modelLiveCricket.setPackageName(AppListAdapter.getFullList(adapter).get(i).getPackageName());
                    modelLiveCricket.setImage(AppListAdapter.getFullList(adapter).get(i).getImage());
                    AppListAdapter.getFilteredList(adapter).add(modelLiveCricket);
                    System.out.println("here is the final data " + AppListAdapter.getFilteredList(adapter).size());

                    // count and values are set only on a match. With no match they keep their
                    // defaults, count 0 and values null.
                    filterResult.count = AppListAdapter.getFilteredList(adapter).size();
                    filterResult.values = AppListAdapter.getFilteredList(adapter);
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
        // adCount takes the match count.
        adapter.adCount = results.count;
        // The no-match case shows the empty view and clears the display list.
        if (results.values == null && adapter.adCount <= 0) {
            ((UpdateForDownLoadedApp) AppListAdapter.getContext(adapter)).emptyView.setVisibility(View.VISIBLE);
            ((UpdateForDownLoadedApp) AppListAdapter.getContext(adapter)).listView.setVisibility(View.GONE);
            AppListAdapter.getDisplayList(adapter).clear();
            adapter.notifyDataSetChanged();
            System.out.println("here is the final count array " + AppListAdapter.getDisplayList(adapter).size());

        } else {
            // The display list becomes the result list. For an empty query it is the same list
            // object.
            AppListAdapter.setDisplayList(adapter, (ArrayList<AppInfo>) results.values);
            adapter.updateItems(AppListAdapter.getFilteredList(adapter));
            ((UpdateForDownLoadedApp) AppListAdapter.getContext(adapter)).emptyView.setVisibility(View.GONE);
            ((UpdateForDownLoadedApp) AppListAdapter.getContext(adapter)).listView.setVisibility(View.VISIBLE);
        }

    }
}
