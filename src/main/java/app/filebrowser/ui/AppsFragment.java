/*
 * Shows installed apps in a four-column grid split into two sections, and offers open, backup and
 * details actions on them. When the view is created, a background LoadAppsTask reads two app lists
 * from the app cache, sorts them and stores them as appGroups. Back on the main thread, it builds
 * the section adapter with header titles and the listeners made in the constructor. Backups go
 * through the shared selected list, which AppOptionsClickListener fills and onExtracted empties.
 */
package app.filebrowser.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.BackupActivity;

import app.taldavex.ApkExtractTask;
import app.taldavex.AppCacheDbHelper;
import app.taldavex.AppInfo;
import app.taldavex.BackupAppList;
import app.media.adapter.AppsSectionAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsFragment extends Fragment implements ApkExtractTask.ExtractCallback {
    public FirebaseAnalytics analytics;
    public ProgressBar progressBar;
    public AppsSectionAdapter adapter;

    /**
     * Index 0 holds the list shown under "my apps" and index 1 the one under "system apps"; it
     * stays null until the loader's background step finishes.
     */
    public List<List<AppInfo>> appGroups;
    public LoadAppsTask loadTask;

    public RecyclerView list;
    public GridLayoutManager gridManager;

    /**
     * These values match the item indices of the options dialog built in showItemOptions.
     */
    public final int OPEN = 0;
    public final int BACKUP = 1;
    public final int DETAILS = 2;

    /**
     * Apps queued for extraction; one app is added per backup action, and the list is cleared in
     * onExtracted whether or not anything was extracted.
     */
    public List<AppInfo> selected = new ArrayList<>();
    public AppsSectionAdapter.OnChildClickListener sectionListener;
    public AppsSectionAdapter.OnChildLongClickListener itemListener;

    /**
     * The listeners are made once here and reused by every adapter the loader builds.
     */
    public AppsFragment() {
        this.sectionListener = new AppClickListener(this);
        this.itemListener = new AppLongClickListener(this);
    }

    /**
     * The adapter exists only after the first load finishes, so calls made before then do nothing.
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.appsfragment_sectionedgrid, container, false);

        list = view.findViewById(R.id.list);
        gridManager = new GridLayoutManager(getActivity(), 4);
        if (list != null) {
            list.setVisibility(RecyclerView.VISIBLE);
            list.setLayoutManager(gridManager);
        }

        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "AppsFragment", "AppsFragment");
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // An AsyncTask can run only once, so a finished one is replaced; a task still pending
            // or running is left alone, which avoids a second concurrent load.
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadTask = new LoadAppsTask();
                loadTask.execute();
            }
        } catch (Exception e1) {            e1.printStackTrace();        }

    }

    /**
     * Sorts the given app list.
     */
    public final void sort(List<AppInfo> list) {
        // Empty lists are left untouched; the order comes from AppNameComparator.
        if (list.size() > 0) {
            Collections.sort(list, new AppNameComparator(this));
        }
    }

    /**
     * Load app data and create adapter to show data as grid item categorized
     * by app type (My app or system app)
     *
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            List<AppInfo> userList = AppCacheDbHelper.getInstance(getActivity())
                    .queryApps(false, true);
            List<AppInfo> sysList = AppCacheDbHelper.getInstance(getActivity())
                    .queryApps(true, true);


            sort(userList);
            // Only the first list is handed to the backup list, and only after sorting, so it sees
            // the same order as the grid.
            BackupAppList.getInstance().populate(getActivity(),userList);
            sort(sysList);
            // A fresh list is built on each run, so a reload replaces both groups rather than
            // appending to them.
            appGroups = new ArrayList<>();
            appGroups.add(userList);
            appGroups.add(sysList);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The fragment may have been detached while loading; its resources and activity are
            // only usable while it is added.
            if (!isAdded())
                return;
            List<String> apps = new ArrayList<>();
            // Example: with 12 apps in the first group and 40 in the second, the headers read the
            // my_apps string plus " (12)" and the system_apps string plus " (40)"; without exactly
            // two groups the bare strings are used.
            if (appGroups != null && appGroups.size() == 2) {
                apps.add(getResources().getString(R.string.my_apps) + " ("
                        + appGroups.get(0).size() + ")");
                apps.add(getActivity().getResources().getString(R.string.system_apps) + " ("
                        + appGroups.get(1).size() + ")");
            } else {
                apps.add(getResources().getString(R.string.my_apps));
                apps.add(getActivity().getResources().getString(R.string.system_apps));
            }
            // Header titles and groups line up by index, and the same grid manager that is set on
            // the list is handed to the adapter.
            adapter = new AppsSectionAdapter(getActivity(), apps, appGroups);
            adapter.setGridLayoutManager(gridManager);
            adapter.setOnChildClickListener(sectionListener);
            adapter.setOnChildLongClickListener(itemListener);
            list.setAdapter(adapter);
            // The spinner is hidden only after the adapter is attached, so it covers the whole
            // load.
            progressBar.setVisibility(
                    View.GONE);
        }
    }

    /**
     * Shows a toast once the selected apps have been backed up
     */
    @Override
    public void onExtracted(List<AppInfo> selectedApps) {

        // The toast fills the backup_all format string with BackupActivity.archivePath, and
        // appears only when something was extracted and the fragment is still attached.
        if (selectedApps.size() > 0 && isAdded()) {
            Toast.makeText(
                    getActivity(),
                    String.format(
                            getActivity().getResources().getString(R.string.backup_all),
                            BackupActivity.archivePath
                    ),
                    Toast.LENGTH_LONG
            ).show();
        }
        // Cleared unconditionally, so the next backup starts from an empty selection.
        selected.clear();
    }

    /**
     * Display alert dialog with option like open,backup,details
     */
    public final void showItemOptions(AppInfo app, View anchor) {
        AlertDialog.Builder showDialog = new AlertDialog.Builder(getActivity());
        // This item order fixes the indices AppOptionsClickListener tests: open is 0, backup 1 and
        // details 2.
        CharSequence[] fontOptions = {getString(R.string.option_open),
                getString(R.string.option_backup), getString(R.string.option_details)};
        showDialog.setItems(fontOptions,
                new AppOptionsClickListener(this, app, anchor));

        showDialog.show();
    }

    public List<AppInfo> getSelected() {
        return selected;
    }

}
