/*
 * Lists installed user apps from the cache database in a four-column grid and backs single apps up
 * as APK files. When the view is created, LoadAppsTask collects the package names of APKs already
 * in the backup folder, loads and sorts the apps, marks the backed-up ones hidden and gives the
 * list to the adapter. For a new-backup launch it then backs up the AppInfo from AppInfoHolder.
 * Tapping a hidden item installs its saved APK, while other taps and long presses open an options
 * dialog. startBackup queues the app in selected and runs ApkExtractTask; onExtracted marks the
 * item at selectedPosition hidden or offers a retry.
 */
package app.taldavex;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.BackupActivity;

import app.ads.AdManager;
import app.duplicate.ui2.MediaScannerClient;
import app.media.adapter.GridSpacingItemDecoration;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InstalledAppsFragment extends Fragment implements ApkExtractTask.ExtractCallback {

	public RecyclerView recyclerView;
    public LoadAppsTask loadTask;
    public TaldaVexAdapter adapter;
    public TextView emptyView;
    public ProgressBar progressBar;
    /**
     * Match the order of the items that showOptionsDialog builds.
     */
    public final int OPEN = 0, BACKUP = 1, DETAILS = 2;
    /**
     * Queue given to ApkExtractTask. It is cleared after a success, and a retry resends its first
     * entry.
     */
    public List<AppInfo> selected = new ArrayList<AppInfo>();
    public List<Integer> positions = new ArrayList<Integer>();
    /**
     * Adapter position of the item that onExtracted marks hidden; it must be set before
     * startBackup runs.
     */
    public int selectedPosition;
    public List<AppInfo> apps = new ArrayList<AppInfo>();

    /**
     * Synchronized because the background load reads it while click and callback code on the UI
     * thread changes it.
     */
    public List<String> installedPackageNames = Collections.synchronizedList(new ArrayList<String>());


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created before onCreateView so the list can be attached to it; LoadAppsTask later
        // assigns a new list to apps, which is why it calls setItems.
        adapter = new TaldaVexAdapter(getActivity(), apps, 1);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.apps_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.tabGrid);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyView = (TextView) view.findViewById(R.id.txt_nodata);

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(10));

        recyclerView.setAdapter(adapter);

        adapter.setOnItemLongClickListener(itemLongClickListener);
        adapter.setOnItemClickListener(itemClickListener);


        return view;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A load still running when the view is recreated is left alone, so two loads never run at
        // once.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadAppsTask();
            if (Build.VERSION.SDK_INT >= 11) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                loadTask.execute();
            }
        }
    }

    private static final class ApkFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            return name.endsWith(".apk");
        }
    }

    // Collects the package names of apps whose APKs are already in the backup folder
    public final void collectInstalledApkPackages() {
        // Filled into a fresh list so that repeated loads do not pile up duplicate names.
        List<String> names = new ArrayList<>();

        // listFiles returns null when the folder is missing or unreadable, which the check below
        // handles.
        File[] array = new File(BackupActivity.archivePath).listFiles(new ApkFileFilter());
        if (array != null && array.length > 0) {
            for (File file : array) {
                if (file != null && file.isFile()) {
                    // Reads the package name from the APK file itself. The name counts only if the
                    // cache database also knows that package.
                    PackageInfo packageInfo = getActivity().getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0);
                    if (packageInfo != null) {
                        AppInfo appInfo = AppCacheDbHelper.getInstance(getActivity()).getAppInfo(packageInfo.packageName);
                        if (appInfo != null) {
                            appInfo.setPath(file.getAbsolutePath());
                            names.add(appInfo.getPackageName());
                        }
                    }
                }
            }
        }
        // Swapping the whole reference means readers see either the old list or the complete new
        // one.
        installedPackageNames = Collections.synchronizedList(names);
    }

    public final void showOptionsDialog(final int position, final View view) {
        String[] options;
        options = new String[] {getString(R.string.option_open), getString(R.string.option_backup),
                getString(R.string.option_details)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new ListMenuClickListener(this, position, view));
        builder.show();
    }

    public final void sort(List<AppInfo> list) {
        if (list.size() > 0) {
            Collections.sort(list, new ListNameComparator());
        }
    }

    /**
     * For each app, finds its adapter row, clears its hidden flag, drops its name from the
     * backed-up names and redraws that row.
     */
    public void refreshItems(List<AppInfo> list) {

        for (AppInfo appInfo : list) {
            System.out.println("InstalledAppsFragment.refresh " + appInfo.getPackageName());
            int position = adapter.indexOfItem(appInfo);
            System.out.println("InstalledAppsFragment.refresh " + position);
            AppInfo appInfo1 = adapter.getItem(position);
            appInfo1.setHidden(false);
            installedPackageNames.remove(appInfo1.getPackageName());
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * Does nothing until onAttach has created the adapter; the empty view shows only for an empty
     * list.
     */
    public void updateList(List<AppInfo> list) {
        if (adapter != null) {
            adapter.setItems(list);
            adapter.notifyDataSetChanged();

            if (list.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }

    }

    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public boolean systemApps = false;
        public boolean userApps = true;

        @Override
        public Void doInBackground(Void[] params) {
            collectInstalledApkPackages();
            // Assigns a new list to apps, with the flags set above for system and user apps.
            apps = AppCacheDbHelper.getInstance(getActivity()).queryApps(systemApps, userApps);
            if (installedPackageNames.size() > 0) {
                for (AppInfo appInfo : apps) {
                    // Hidden means a backup APK for that package already exists.
                    appInfo.setHidden(installedPackageNames.contains(appInfo.getPackageName()));
                }
            }
            // Sorting here, off the UI thread, means the adapter gets the list already in name
            // order.
            sort(apps);
            return null;
        }

        @Override
        public void onPostExecute(Void aBoolean) {
            super.onPostExecute(aBoolean);

            // Runs on the UI thread once doInBackground returns.
            adapter.setItems(apps);
            progressBar.setVisibility(View.GONE);

            if (apps.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                // getActivity is null if the fragment was detached during the load; the cast needs
                // a BackupActivity host.
                if (getActivity() != null && ((BackupActivity) getActivity()).isNewBackup) {
                    // Records the row so that onExtracted marks this item when the extraction
                    // finishes.
                    selectedPosition = adapter.indexOfItem(AppInfoHolder.getInstance().getAppInfo());
                    startBackup(AppInfoHolder.getInstance().getAppInfo());
                }
            }


        }


    }

    public class ListNameComparator implements Comparator<AppInfo> {
        @Override
        public int compare(AppInfo lhs, AppInfo rhs) {
            // Case-insensitive, so "camera" and "Calendar" sort as the letters alone decide.
            return lhs.getAppName().compareToIgnoreCase(rhs.getAppName());

        }
    }

    public AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            AppInfo appInfo = adapter.getItem(position);
            System.out.println("on click:" + appInfo.getPackageName());
            // A hidden item already has a backup APK, so a tap opens that file (through the
            // FileProvider) instead of the options dialog.
            if (appInfo.isHidden()) {
                // Hands the saved APK path to installApk, which opens the installer on it.
                AppUtils.installApk(getContext(), appInfo.getPath());
            } else {
                selectedPosition = position;
                showOptionsDialog(position, view);
            }

        }
    };
    public AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            System.out.println("on long:" + position);
            selectedPosition = position;
            showOptionsDialog(position, view);
            return true;
        }
    };


    private class FirstItemClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (selected.size() > 0) {
                // Removing and then re-adding in startBackup keeps a single queued app from being
                // listed twice.
                startBackup(selected.remove(0));
            }
        }
    }
    public final void startBackup(AppInfo appInfo) {
        selected.add(appInfo);
        ApkExtractTask apkExtractTask = new ApkExtractTask(this, getActivity());
        apkExtractTask.setMessage(appInfo.getAppName());
        // Passes the whole queue, not just appInfo, so any earlier failed entries go too.
        apkExtractTask.execute(selected);
    }
    @Override
    public void onExtracted(List<AppInfo> selected) {
        AdManager.getInstance().showFullAds(getActivity(), false);
        if (selected.size() > 0) {
            ((BackupActivity) getActivity()).searchActive = true;
            AppInfo appInfo = selected.get(0);
            // Adds the app to the activity's list only if neither list already records it as
            // backed up.
            if (!installedPackageNames.contains(appInfo.getPackageName())
                    && !((BackupActivity) getActivity()).installedApps.contains(appInfo)
                    ) {
                ((BackupActivity) getActivity()).installedApps.add(appInfo);
            }
            List<String> arrayList = new ArrayList<String>();
            arrayList.add(selected.get(0).getPath());
            MediaScannerClient msc = new MediaScannerClient(getContext(), new File(selected.get(0).getPath()));
            // A negative position skips the row update, but the queue is still cleared below.
            if (adapter != null && this.selectedPosition >= 0) {
                AppInfo appInfo1 = adapter.getItem(this.selectedPosition);
                appInfo1.setHidden(true);
                installedPackageNames.add(appInfo1.getPackageName());
                adapter.notifyItemChanged(this.selectedPosition);


            }
            this.selected.clear();
        } else {
            // An empty result means no APK was produced; RETRY restarts from this.selected, which
            // was not cleared.
            Snackbar snackbar = Snackbar.make(this.recyclerView, "Error occurred", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("RETRY", new FirstItemClickListener());
            snackbar.show();
        }
    }

    public View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Returns false so every touch passes on to the view's normal handling.
            return false;
        }
    };

}
