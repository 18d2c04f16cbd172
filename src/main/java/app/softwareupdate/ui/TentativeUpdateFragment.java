/*
 * Lists previously stored packages with icon, label, APK size, install date and version. On each
 * resume it reads package names from the AppPreferences varies list and, if there are any, starts
 * AppLoadTask, which resolves each name through the PackageManager on a background thread. When
 * the task finishes, it writes back only the names that resolved, sorts by name and installs a new
 * AppListAdapter. The three header listeners reach this fragment's public fields and static
 * accessors, sorting appList in place and pushing it to the adapter. onDestroy cancels an
 * unfinished load and dismisses its progress dialog.
 */
package app.softwareupdate.ui;

import android.app.ProgressDialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TentativeUpdateFragment extends Fragment {
    public TextView dateTv;
    /**
     * A fresh list is created on each resume that starts a load; the background task appends to
     * it, and the header listeners reorder it in place.
     */
    public List<AppInfo> appList;
    public AppPreferences preference;
    public TextView nameTv;
    public TextView sizeTv;
    public ImageView dateImg;
    public ImageView sizeImg;
    public ImageView nameImg;
    public TextView noAppsTv;
    /**
     * Package names read from preferences; the background loop indexes into this list, and
     * onResume returns early while a load runs, so the list is not replaced mid-loop.
     */
    public ArrayList<String> data;
    /**
     * Set in onPreExecute; dismissed after a completed load, or in onDestroy.
     */
    public ProgressDialog progress = null;
    public PackageManager packageManager = null;
    /**
     * The three sort flags are read and flipped by their header listeners.
     */
    public Boolean dateAscending;
    public Boolean sizeAscending;
    public Boolean nameAscending;
    /**
     * Filled in the background with the names that resolved; saved back as the varies list once
     * loading finishes.
     */
    public ArrayList<String> selectedPackages;
    public ListView listView;
    public FirebaseAnalytics mFirebaseAnalytics;

    /**
     * These static accessors give the listeners and AppLoadTask access to the fragment's fields.
     */
    public static ProgressDialog getProgress(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.progress;
    }

    public static ListView getListView(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.listView;
    }

    public static ArrayList getData(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.data;
    }

    public static PackageManager getPackageManager(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.packageManager;
    }

    public RelativeLayout dateAsc_Des;
    public RelativeLayout nameAsc_Des;
    public RelativeLayout sizeAsc_Des;
    public AppListAdapter adapter;
    /**
     * Starts empty, then is replaced in onCreateView by the intent's "_data" extra. It is passed
     * to the adapter, and the sort listeners sort only when it equals "Update Found" ignoring
     * case.
     */
    public String value = "";
    /**
     * Kept so that onResume can skip starting a second load and onDestroy can cancel this one.
     */
    public AppLoadTask loadTask;

    public static ArrayList getSelectedPackages(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.selectedPackages;
    }

    public static List getAppList(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.appList;
    }

    public static AppPreferences getPreference(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.preference;
    }

    public static FirebaseAnalytics getFirebaseAnalytics(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.mFirebaseAnalytics;
    }

    /**
     * Returns the adapter it stored, so a caller can assign and use it in one expression.
     */
    public static AppListAdapter setAdapter(TentativeUpdateFragment tentativeUpdateFragment, AppListAdapter appListAdapter) {
        tentativeUpdateFragment.adapter = appListAdapter;
        return appListAdapter;
    }

    public static ProgressDialog setProgress(TentativeUpdateFragment tentativeUpdateFragment, ProgressDialog progressDialog) {
        tentativeUpdateFragment.progress = progressDialog;
        return progressDialog;
    }

    /**
     * All three sort flags start false, so each header's first click takes its false branch.
     */
    public TentativeUpdateFragment() {
        Boolean valueOf = Boolean.valueOf(false);
        dateAscending = valueOf;
        sizeAscending = valueOf;
        nameAscending = valueOf;
    }

    public static AppListAdapter getAdapter(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.adapter;
    }

    public static String getValue(TentativeUpdateFragment tentativeUpdateFragment) {
        return tentativeUpdateFragment.value;
    }

    /**
     * Caches the header views and attaches one listener per header, each holding this fragment so
     * that clicks can sort appList.
     */
    public final void bindViews(View view) {
        dateTv = (TextView) view.findViewById(R.id.date);
        nameTv = (TextView) view.findViewById(R.id.name);
        sizeTv = (TextView) view.findViewById(R.id.size);
        dateImg = (ImageView) view.findViewById(R.id.dateImg);
        sizeImg = (ImageView) view.findViewById(R.id.sizeImg);
        nameImg = (ImageView) view.findViewById(R.id.nameImg);
        dateAsc_Des = (RelativeLayout) view.findViewById(R.id.dateAsc_Des);
        sizeAsc_Des = (RelativeLayout) view.findViewById(R.id.sizeAsc_Des);
        nameAsc_Des = (RelativeLayout) view.findViewById(R.id.nameAsc_Des);
        nameAsc_Des.setOnClickListener(new NameSortListener(this));
        sizeAsc_Des.setOnClickListener(new SizeSortListener(this));
        dateAsc_Des.setOnClickListener(new DateSortListener(this));
    }

    /**
     * Picks a 1024-based unit via log base 1024. For example, 1536 gives log10 1536 / log10 1024 ≈
     * 1.06, so index 1, then 1536/1024 = 1.5, giving "1.5 KB". For 500, the index is 0, giving
     * "500 B".
     */
    public static String formatSize(long size) {
        // Zero or negative sizes return "0" with no unit; this also keeps log10 away from
        // non-positive input.
        if (size <= 0) {
            return "0";
        }
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int index = (int) (Math.log10(size) / Math.log10(1024.0d));
        // At most one decimal, with thousands grouped. For example, 1048575 bytes gets index 1,
        // and 1023.999 rounds to "1,024 KB".
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.#");
        double d = (double) size;
        double pow = Math.pow(1024.0d, (double) index);
        return decimalFormat.format(d / pow) + " " + units[index];
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The order matters: packageManager, preference, listView and noAppsTv must be set here,
        // because onResume runs afterwards and uses them to start the load.
        View view = layoutInflater.inflate(R.layout.tentaiveupdate, viewGroup, false);
        packageManager = getContext().getPackageManager();
        preference = new AppPreferences(getContext());
        // getStringExtra returns null when the extra is missing, which leaves value null.
        value = getActivity().getIntent().getStringExtra("_data");
        System.out.println("here is the value " + value);
        listView = (ListView) view.findViewById(R.id.listdownloadedapp);
        noAppsTv = (TextView) view.findViewById(R.id.noapps);
        selectedPackages = new ArrayList<>();
        // Runs after the list views are found; it wires the header views and their sort listeners.
        bindViews(view);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "TentaiveFragment", "TentativeFragment");
        return view;
    }

    @Override
    public void onDestroy() {
        AppLoadTask appLoadTask = loadTask;
        // Once a task is cancelled, onPostExecute does not run, so a late background pass never
        // touches this fragment's views.
        if (!(appLoadTask == null || appLoadTask.getStatus() == AsyncTask.Status.FINISHED)) {
            loadTask.cancel(true);
        }
        ProgressDialog progressDialog = progress;
        // Dismissing here covers a load that was cancelled or that skipped its own dismiss because
        // the fragment was detached.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A load still running from an earlier resume fills the list and dismisses its own dialog.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        // Otherwise each resume rebuilds the list from the stored package names and reloads every
        // entry.
        appList = new ArrayList();
        // Read fresh each time, so names dropped by the previous load's save do not reappear.
        data = preference.getVariesList();
        // Reset before the load, so it gathers only the names resolved in this pass.
        selectedPackages = new ArrayList<>();
        if (data.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noAppsTv.setVisibility(View.GONE);
            // Passing null selects the NameSortListener overload, which only delegates to the
            // no-argument constructor.
            loadTask = new AppLoadTask(null);
            loadTask.execute(new Void[0]);
        } else {
            noAppsTv.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    // Loads icon, label, size, install date and version of every stored package, then shows them sorted by name.
    class AppLoadTask extends AsyncTask<Void, Void, Void> {
        public AppLoadTask() {
        }

        @Override
        public void onPreExecute() {
            TentativeUpdateFragment tentativeUpdateFragment = TentativeUpdateFragment.this;
            // The dialog stays up until onPostExecute or onDestroy dismisses it.
            TentativeUpdateFragment.setProgress(tentativeUpdateFragment, ProgressDialog.show(tentativeUpdateFragment.getContext(), null, "Please Wait..."));
            super.onPreExecute();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public Void doInBackground(Void... params) {
            for (int i = 0; i < TentativeUpdateFragment.getData(TentativeUpdateFragment.this).size(); i++) {
                AppInfo appInfo = new AppInfo();
                try {
                    appInfo.setImage(TentativeUpdateFragment.getPackageManager(TentativeUpdateFragment.this).getApplicationIcon(TentativeUpdateFragment.getPackageManager(TentativeUpdateFragment.this).getApplicationInfo((String) TentativeUpdateFragment.getData(TentativeUpdateFragment.this).get(i), 128)));
                    String applicationLabel = TentativeUpdateFragment.getPackageManager(TentativeUpdateFragment.this).getApplicationLabel(TentativeUpdateFragment.getPackageManager(TentativeUpdateFragment.this).getApplicationInfo((String) TentativeUpdateFragment.getData(TentativeUpdateFragment.this).get(i), 128)).toString();
                    System.out.println("data is App Name " + applicationLabel);
                    appInfo.setAppName(applicationLabel);
                    // Formats as day/month/year in the device's default time zone.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    ApplicationInfo applicationInfo = TentativeUpdateFragment.getPackageManager(TentativeUpdateFragment.this).getApplicationInfo((String) TentativeUpdateFragment.getData(TentativeUpdateFragment.this).get(i), 0);
                    if (applicationInfo != null) {
                        // The size is the length of the base APK at publicSourceDir; File.length
                        // gives 0 for an unreadable path, which formatSize shows as "0".
                        long length = new File(applicationInfo.publicSourceDir).length();
                        System.out.println("Size of APP " + length);
                        appInfo.setSizeBytes(length);
                        String formatSize = TentativeUpdateFragment.formatSize(length);
                        appInfo.setFormattedSize(formatSize);
                        appInfo.setPackageName((String) TentativeUpdateFragment.getData(TentativeUpdateFragment.this).get(i));
                        TentativeUpdateFragment.getSelectedPackages(TentativeUpdateFragment.this).add(TentativeUpdateFragment.getData(TentativeUpdateFragment.this).get(i));
                        System.out.println("package name is here " + ((String) TentativeUpdateFragment.getData(TentativeUpdateFragment.this).get(i)));
                    }
                    PackageInfo packageInfo = TentativeUpdateFragment.getPackageManager(TentativeUpdateFragment.this).getPackageInfo((String) TentativeUpdateFragment.getData(TentativeUpdateFragment.this).get(i), 0);
                    if (packageInfo != null) {
                        // Stored raw for the date comparators; installDate is only the display
                        // text.
                        appInfo.installTime = packageInfo.firstInstallTime;
                        appInfo.setInstallDate(simpleDateFormat.format(new Date(appInfo.installTime)));
                        String versionName = packageInfo.versionName;
                        System.out.println("this is version name " + versionName);
                        appInfo.setVersion(versionName);
                    }
                    // Added only after every lookup above has succeeded; a throw anywhere earlier
                    // skips this entry.
                    TentativeUpdateFragment.getAppList(TentativeUpdateFragment.this).add(appInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onProgressUpdate(Void... params) {
            super.onProgressUpdate(params);
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Saves only the names that resolved, so uninstalled packages drop out of the stored
            // varies list before the next resume.
            TentativeUpdateFragment.getPreference(TentativeUpdateFragment.this).saveVariesList(TentativeUpdateFragment.getSelectedPackages(TentativeUpdateFragment.this));
            // Sorted before the attach check, so appList is in name order even if the views are
            // not updated.
            Collections.sort(TentativeUpdateFragment.getAppList(TentativeUpdateFragment.this), new AppNameComparator(this));
            // Views and resources are touched only while the fragment is attached to an activity;
            // otherwise onDestroy dismisses the dialog.
            if (TentativeUpdateFragment.this.getActivity() != null && TentativeUpdateFragment.this.isAdded()) {
                // Resets the header state to match the name order just applied: the name column is
                // highlighted and the other arrows are reset.
                nameImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_des));
                sizeImg.setImageDrawable(getResources().getDrawable(R.drawable.sort_icon_up));
                dateImg.setImageDrawable(getResources().getDrawable(R.drawable.sort_icon_up));
                nameTv.setTextColor(Color.parseColor("#17d7ef"));
                sizeTv.setTextColor(Color.parseColor("#ffffff"));
                dateTv.setTextColor(Color.parseColor("#ffffff"));
                // A new adapter is built on each completed load, wrapping the same appList that
                // the sort listeners later reorder.
                TentativeUpdateFragment.setAdapter(TentativeUpdateFragment.this, new AppListAdapter(TentativeUpdateFragment.this.getContext(), TentativeUpdateFragment.getAppList(TentativeUpdateFragment.this), TentativeUpdateFragment.getValue(TentativeUpdateFragment.this), TentativeUpdateFragment.getFirebaseAnalytics(TentativeUpdateFragment.this)));
                TentativeUpdateFragment.getListView(TentativeUpdateFragment.this).setAdapter(TentativeUpdateFragment.getAdapter(TentativeUpdateFragment.this));
                TentativeUpdateFragment.getAdapter(TentativeUpdateFragment.this).notifyDataSetChanged();
                TentativeUpdateFragment.getProgress(TentativeUpdateFragment.this).dismiss();
            }
        }

        /**
         * This overload ignores its argument; onResume calls it with null.
         */
        public AppLoadTask(NameSortListener listener) {
            this();
        }
    }
}
