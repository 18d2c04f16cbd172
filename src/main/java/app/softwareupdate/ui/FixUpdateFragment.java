/*
 * Shows the apps whose package names are saved in the preferences' update list. Each onResume
 * reads that list; if it is empty, the "no apps" text is shown, otherwise LoadAppsTask resolves
 * each package in the background into an AppInfo with its icon, label, APK size, install date and
 * version. On the main thread the task writes back only the packages that resolved, sorts the list
 * by name, marks the name header as the active sort and attaches the adapter. The three sort
 * headers get click listeners that hold this fragment, and onDestroy cancels any running load.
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

public class FixUpdateFragment extends Fragment {

    public RelativeLayout dateSortLayout, sizeSortLayout, nameSortLayout;
    public ProgressDialog progress = null;
    public TextView sizeTv, dateTv, nameTv;
    public ImageView sizeImg, dateImg, nameImg;
    public PackageManager packageManager = null;
    public AppPreferences preference;
    public List<AppInfo> appList;
    public AppListAdapter appAdapter;
    public ListView listView;
    public ArrayList<String> pendingPackages, packageNames;
    public FirebaseAnalytics analytics;

    public Boolean sortStateOne = false, sortStateTwo = false, sortStateThree = false;

    public TextView noAppsTv;
    public LoadAppsTask loadTask;
    public String extraValue = "";

    /**
     * Picks the unit from the base-1024 logarithm: 1,572,864 gives 2.06, truncated to 2, and
     * 1,572,864 / 1024² = 1.5, so the result is "1.5 MB"; 1,023 stays at group 0 and prints "1,023
     * B", and a size of zero or less returns "0".
     */
    public static String formatSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * Needs the inflated layout; onCreateView calls it before returning the view, so the header
     * fields are set before onResume or onPostExecute uses them.
     */
    public final void bindViews(View view) {
        dateTv = (TextView)view.findViewById(R.id.date);
        nameTv = (TextView)view.findViewById(R.id.name);
        sizeTv = (TextView)view.findViewById(R.id.size);

        dateImg = (ImageView)view.findViewById(R.id.dateImg);
        sizeImg = (ImageView)view.findViewById(R.id.sizeImg);
        nameImg = (ImageView)view.findViewById(R.id.nameImg);

        dateSortLayout = (RelativeLayout)view.findViewById(R.id.dateAsc_Des);
        sizeSortLayout = (RelativeLayout)view.findViewById(R.id.sizeAsc_Des);
        nameSortLayout = (RelativeLayout)view.findViewById(R.id.nameAsc_Des);

        nameSortLayout.setOnClickListener(new NameSortClickListener(this));
        sizeSortLayout.setOnClickListener(new ReorderSizeClickListener(this));
        dateSortLayout.setOnClickListener(new DateSortClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fixupdate, container, false);

        packageManager = getContext().getPackageManager();
        preference = new AppPreferences(getContext());

        // Reads the "_data" extra from the host activity's intent; getStringExtra gives null when
        // the extra is absent, and that value is passed unchanged to the adapter.
        extraValue = getActivity().getIntent().getStringExtra("_data");
        System.out.println("here is the value " + extraValue);


        analytics = FirebaseAnalytics.getInstance(getActivity());
        analytics.setCurrentScreen(getActivity(), "FixUpdateFragment", "FixUpdateFragment");

        listView = (ListView)view.findViewById(R.id.listdownloadedapp);
        noAppsTv = (TextView)view.findViewById(R.id.noapps);

        pendingPackages = new ArrayList<>();

        bindViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        // A running load is cancelled, and its dialog dismissed, so neither outlives the fragment;
        // onPostExecute does not run after cancel, so this is the only place its dialog gets
        // dismissed in that case.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED){
            loadTask.cancel(true);
        }

        if (progress != null) {
            progress.dismiss();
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

        // Otherwise the list is rebuilt on each resume, so it reflects the stored update list at
        // that moment.
        appList = new ArrayList<>();
        // The task appends every package it resolves to this fresh list, and onPostExecute saves
        // it, so the stored update list is pruned to those packages.
        pendingPackages = new ArrayList<>();
        packageNames = preference.getUpdateList();

        // With an empty list no task starts, so no progress dialog appears.
        if (packageNames.size() > 0){

            listView.setVisibility(View.VISIBLE);
            noAppsTv.setVisibility(View.GONE);

            loadTask = new LoadAppsTask();
            loadTask.execute();

        } else {

            noAppsTv.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads packageNames and fills appList and pendingPackages on a background thread; onResume
     * replaces those fields only when no load is running, so the task never sees them swapped
     * midway.
     */
    class LoadAppsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {

            progress = ProgressDialog.show(getContext(), null, "Please Wait...");
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {

            // Any lookup failure, such as a package no longer installed, is caught per package; if
            // it is thrown before the ApplicationInfo step, that package is neither listed nor
            // kept in pendingPackages, and the loop moves on.
            for (int i = 0; i < packageNames.size(); i++) {

                AppInfo appInfo = new AppInfo();

                try {
                    appInfo.setImage(packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageNames.get(i), PackageManager.GET_META_DATA)));
                    String appName = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageNames.get(i), PackageManager.GET_META_DATA)).toString();

                    System.out.println("data is App Name "+appName);

                    appInfo.setAppName(appName);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

                    ApplicationInfo info = packageManager.getApplicationInfo(packageNames.get(i), 0);
                    if (info != null) {
                        // Size is the length of the base APK at publicSourceDir; if that file
                        // cannot be read, length() returns 0 and formatSize shows "0".
                        File file = new File(info.publicSourceDir);
                        long size = file.length();
                        System.out.println("Size of APP "+size);
                        appInfo.setSizeBytes(size);
                        appInfo.setFormattedSize(formatSize(size));
                        appInfo.setPackageName(packageNames.get(i));
                        pendingPackages.add(packageNames.get(i));
                    }

                    PackageInfo packageInfo = packageManager.getPackageInfo(packageNames.get(i), 0);
                    if (packageInfo != null) {
                        // firstInstallTime is in epoch milliseconds and is formatted as
                        // day/month/four-digit year.
                        appInfo.installTime = packageInfo.firstInstallTime;
                        appInfo.setInstallDate(dateFormat.format(new Date(appInfo.installTime)));
                        appInfo.setVersion(packageInfo.versionName);
                    }

                    appList.add(appInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Saving and sorting happen before the isAdded check, so the stored list is pruned
            // even if the fragment has been detached.
            preference.saveUpdateList(pendingPackages);
            Collections.sort(appList, new NameAscComparatorB(this));

            // Once detached, getResources and the views cannot be used, so the method returns
            // before touching them; the dialog is then left to onDestroy.
            if(getActivity() == null || !isAdded()){
                return;
            }

            // The name header gets the highlight colour and the other two are reset to white,
            // matching the name sort just applied.
            nameImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_sort_des));
            sizeImg.setImageDrawable(getResources().getDrawable(R.drawable.sort_icon_up));
            dateImg.setImageDrawable(getResources().getDrawable(R.drawable.sort_icon_up));
            nameTv.setTextColor(Color.parseColor("#17d7ef"));
            sizeTv.setTextColor(Color.parseColor("#ffffff"));
            dateTv.setTextColor(Color.parseColor("#ffffff"));

            appAdapter = new AppListAdapter(getContext(), appList, extraValue, analytics);
            listView.setAdapter(appAdapter);
            appAdapter.notifyDataSetChanged();
            progress.dismiss();
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }
}
