/*
 * Shows the APK backups found in the archive folder as a four-column grid and lets the user
 * install, inspect, share or delete them. onAttach creates the adapter over backupApps,
 * onCreateView wires the grid and its listeners, and onViewCreated starts LoadAppsTask to scan the
 * folder off the UI thread. scanApkFiles reads each .apk's package name, takes the cached AppInfo
 * for that package and points it at the file. The sorted result is copied into backupApps on the
 * UI thread. The separate listener classes reach private state through the static accessors, and
 * addItems and refreshItems let other code update the grid.
 */
package app.taldavex;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.media.adapter.GridSpacingItemDecoration;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.BackupActivity;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BackupFragment extends Fragment {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    private TaldaVexAdapter adapter;
    private LoadAppsTask loadTask;
    /**
     * Apps chosen for install from the action menu; BackupMenuClickListener appends to this list.
     */
    private List<AppInfo> selected = new ArrayList<>();
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Result of the latest scan; written on the background thread and read in onPostExecute.
     */
    private List<AppInfo> scannedApps = new ArrayList<>();

    /**
     * The list the adapter shows; it is public so the menu listener can remove entries, and each
     * removal needs a matching adapter notification.
     */
    public List<AppInfo> backupApps = new ArrayList<>();
    /**
     * Item indexes in the action dialog, in the order showActionDialog adds its four options.
     */
    final int INSTALL = 0;
    final int DETAILS = 1;
    final int SHARE = 2;
    final int DELETE = 3;
    private AdapterView.OnItemClickListener itemClickListener = new BackupItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new BackupItemLongClickListener(this);
    private View.OnTouchListener touchListener = new BackupTouchListener(this);

    private void scanApkFiles() {
        List<AppInfo> found = new ArrayList<>();
        // Without an attached activity the scan yields an empty list, which still replaces
        // scannedApps.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            File archiveDir = new File(BackupActivity.archivePath);
            if (archiveDir.exists()) {
                File[] files = archiveDir.listFiles(new ApkFileFilter());
                if (files != null && files.length > 0) {
                    for (File apkFile : files) {
                        if (apkFile != null && apkFile.isFile()) {
                            // getPackageArchiveInfo parses the file itself, so a file that is not
                            // a readable package returns null and is skipped.
                            PackageInfo packageInfo = activity
                                    .getPackageManager()
                                    .getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_PERMISSIONS);

                            if (packageInfo != null) {
                                // Only packages with an entry in the app cache database are
                                // listed; the file supplies the path and the database supplies the
                                // rest.
                                AppInfo info = AppCacheDbHelper.getInstance(activity).getAppInfo(packageInfo.packageName);
                                if (info != null) {
                                    info.setPath(apkFile.getAbsolutePath());
                                    found.add(info);
                                }
                            }
                        }
                    }
                }
                sort(found);
            }
        }
        // The reference is replaced rather than the old list filled in place, so onPostExecute
        // reads a complete result.
        scannedApps = found;
    }

    /**
     * onPreExecute clears backupApps, doInBackground scans into a separate list, and onPostExecute
     * copies that into backupApps and hands it to the adapter.
     */
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            loadInBackground(BackupFragment.this);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing and notifying before the scan keeps the grid from showing old entries while
            // it runs.
            backupApps.clear();
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // backupApps changes here on the UI thread; the background thread touched only
            // scannedApps.
            backupApps.addAll(scannedApps);
            getAdapter(BackupFragment.this).setItems(backupApps);
            getAdapter(BackupFragment.this).notifyDataSetChanged();
            getProgressBar(BackupFragment.this).setVisibility(View.GONE);
            // Only shown here; addItems and refreshItems hide it again once items exist.
            if (backupApps.size() == 0) {
                getEmptyView(BackupFragment.this).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Static accessors let the separate listener classes read private fields of a given fragment.
     */
    public static ProgressBar getProgressBar(BackupFragment fragment) {
        return fragment.progressBar;
    }

    public static TextView getEmptyView(BackupFragment fragment) {
        return fragment.emptyView;
    }

    public static List getSelected(BackupFragment fragment) {
        return fragment.selected;
    }

    public static TaldaVexAdapter getAdapter(BackupFragment fragment) {
        return fragment.adapter;
    }

    public static void loadInBackground(BackupFragment fragment) {
        fragment.scanApkFiles();
    }

    private static final class ApkFileFilter implements FilenameFilter {
        @Override
        public boolean accept(File dir, String filename) {
            // The match is case-sensitive, so a file ending in ".APK" is not listed.
            return filename.endsWith(".apk");
        }
    }

    private void startLoadTask() {
        // A new task is created only when none exists or the last one has finished, so overlapping
        // view creations don't start two scans, and a finished AsyncTask is never executed again.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new LoadAppsTask();
            // On API 11 and later the thread pool lets this scan run alongside other AsyncTasks
            // instead of queuing behind them.
            if (Build.VERSION.SDK_INT >= 11) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                loadTask.execute();
            }
        }
    }

    private void showActionDialog(int index, View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // The order of these options must match INSTALL, DETAILS, SHARE and DELETE, which the menu
        // listener compares with the chosen index.
        builder.setItems(new CharSequence[]{
                        getString(R.string.option_install),
                        getString(R.string.option_details),
                        getString(R.string.option_share_apk),
                        getString(R.string.option_delete)},
                new BackupMenuClickListener(this, index, v));

        builder.show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The adapter must exist before onCreateView attaches it; type 2 labels row buttons for
        // restore and hides the status icon.
        adapter = new TaldaVexAdapter(getActivity(), backupApps,2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.apps_fragment, container,false);

        recyclerView = (RecyclerView) view.findViewById(R.id.tabGrid);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        emptyView = (TextView) view.findViewById(R.id.txt_nodata);

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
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
        startLoadTask();
    }

    private void sort(List<AppInfo> applicationInfoList) {
        if (applicationInfoList.size() > 0) {
            Collections.sort(applicationInfoList, new AppNameComparator(this));
        }
    }

    public void addItems(List<AppInfo> items){
        // New items are appended, the whole list is sorted, and then each new item's final index
        // is found with indexOf, which relies on AppInfo.equals.
        backupApps.addAll(items);
        sort(this.backupApps);
        for( AppInfo info : items ){
            adapter.notifyItemInserted(backupApps.indexOf(info));
        }
        // The empty view is only hidden here, never shown, because adding cannot empty the list.
        if(backupApps.size() > 0){
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Points the adapter at the given list rather than backupApps; does nothing before onAttach
     * has created the adapter.
     */
    public void refreshItems(List<AppInfo> items){
        if(adapter != null){
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            if(items.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            }else{
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    public static void onLongPress(BackupFragment fragment, int position, View v) {
        fragment.showActionDialog(position,v);
    }
}
