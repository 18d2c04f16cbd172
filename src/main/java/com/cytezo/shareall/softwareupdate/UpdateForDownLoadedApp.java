/*
 * Shows the one app list picked by the "_data" extra and builds its rows on a background
 * AsyncTask. It reloads the list after a scan or when a listed app may have gone. onCreate wires
 * the sort headers and a search box that filters through the current adapter. It then either
 * starts ScanPromptActivity for a result or calls loadList at once. loadList runs one of three
 * tasks. Each task builds AppInfo rows with buildAppInfo, sorts them by name, stores them in its
 * own list field and passes them to showList, which binds a new adapter. The public getters expose
 * the type, the adapter and the three lists.
 */
package com.cytezo.shareall.softwareupdate;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.ads.AdManager;
import app.notification.DndPreferences;
import app.softwareupdate.ui.AppInfo;
import app.softwareupdate.ui.AppListAdapter;
import app.softwareupdate.ui.AppNameAscComparatorA;
import app.softwareupdate.ui.AppNameAscComparatorB;
import app.softwareupdate.ui.AppNameAscComparatorC;
import app.softwareupdate.ui.AppPreferences;
import app.softwareupdate.ui.NameSortClickListener2;
import app.softwareupdate.ui.SizeSortClickListener;
import app.softwareupdate.ui.UpdateDateSortListener;

/**
 * One app list with name, size and date sort headers and a name search. The "_data" extra picks
 * the list: "Downloaded Apps" (user apps), "System Apps", or "Update Found" / "_key_notification"
 * (the stored pending updates, refreshed first by ScanPromptActivity when a scan is due). A row
 * opens DownLoadAppDetails.
 */
public class UpdateForDownLoadedApp extends AppCompatActivity {
    /**
     * Request code for ScanPromptActivity. onActivityResult reloads on it whatever the result
     * code, so a cancelled scan still ends with the stored list shown.
     */
    public static final int SCAN_REQUEST = 76;

    /**
     * The raw "_data" value, compared ignoring case in isUpdateList and loadList. It is null when
     * the extra is missing, which sends loadList to its last branch.
     */
    public String listType;
    public ListView listView;
    public TextView emptyView;
    public TextView nameTv, sizeTv, dateTv;
    public ImageView nameImg, sizeImg, dateImg;
    public boolean descending, sortDescending, dateAscending;
    /**
     * Null until the first showList. Each load replaces it with a new adapter over the newly
     * loaded list.
     */
    public AppListAdapter appAdapter;
    /**
     * Only the list matching listType is ever filled; each task's onPostExecute replaces its list
     * as a whole, and the other two lists stay empty.
     */
    public List<AppInfo> downloadedList = new ArrayList<>();
    public List<AppInfo> systemList = new ArrayList<>();
    public List<AppInfo> updateList = new ArrayList<>();
    public AppPreferences preference;
    public DndPreferences dndPreferences;
    public FirebaseAnalytics analytics;
    public PackageManager packageManager;
    /**
     * Day and month as two digits and the year as four. It is used through buildAppInfo, which
     * runs on the tasks' background threads.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_for_downloaded_app);
        listType = getIntent().getStringExtra("_data");
        preference = new AppPreferences(this);
        dndPreferences = new DndPreferences(this);
        analytics = FirebaseAnalytics.getInstance(this);
        packageManager = getPackageManager();

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar title is the type string itself, such as "System Apps".
        toolbar.setTitle(listType);
        setSupportActionBar(toolbar);
        // Safe to dereference only after setSupportActionBar; the up arrow is handled in
        // onOptionsItemSelected by finishing.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        listView = findViewById(R.id.listdownloadedapp);
        emptyView = findViewById(R.id.noapps);
        nameTv = findViewById(R.id.name);
        sizeTv = findViewById(R.id.size);
        dateTv = findViewById(R.id.date);
        nameImg = findViewById(R.id.nameImg);
        sizeImg = findViewById(R.id.sizeImg);
        dateImg = findViewById(R.id.dateImg);
        // Each header listener gets this activity, from which it can reach the adapter and lists
        // through the getters.
        findViewById(R.id.nameAsc_Des).setOnClickListener(new NameSortClickListener2(this));
        findViewById(R.id.sizeAsc_Des).setOnClickListener(new SizeSortClickListener(this));
        findViewById(R.id.dateAsc_Des).setOnClickListener(new UpdateDateSortListener(this));

        EditText search = findViewById(R.id.update_search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the first load finishes has no effect, because no adapter exists
                // yet to filter.
                if (appAdapter != null) {
                    appAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout banner = findViewById(R.id.adsbanner);
        banner.addView(AdManager.getInstance().getBannerView(this));

        // A pending-updates list is checked again first unless a scan has just run.
        if (isUpdateList() && !preference.isScanPrompt()) {
            // No list is shown until the scan's result reaches onActivityResult, which then calls
            // loadList.
            startActivityForResult(new Intent(this, ScanPromptActivity.class), SCAN_REQUEST);
        } else {
            loadList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // DownLoadAppDetails sets these flags when the user leaves it, since an app may have been
        // removed meanwhile.
        if (dndPreferences.isUninstallFlag() || dndPreferences.isSystemPreference()) {
            // Both flags are cleared before reloading, even if only one was set, so the next
            // resume does not reload again.
            dndPreferences.setUninstallFlag(false);
            dndPreferences.setSystemPreference(false);
            loadList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 74 is DownLoadAppDetails, which answers RESULT_OK with "data" once the app is gone.
        if (requestCode == SCAN_REQUEST
                || (requestCode == 74 && resultCode == RESULT_OK && data != null && data.hasExtra("data"))) {
            loadList();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A null listType gives false here, because equalsIgnoreCase(null) returns false.
     */
    public final boolean isUpdateList() {
        return "Update Found".equalsIgnoreCase(listType) || "_key_notification".equalsIgnoreCase(listType);
    }

    /**
     * Starts the load task of the list type shown.
     */
    public final void loadList() {
        // For example, "system apps" takes the second branch, while "Update Found",
        // "_key_notification", null or any other value run AppFilterTask.
        if ("Downloaded Apps".equalsIgnoreCase(listType)) {
            new AppLoadTask().execute();
        } else if ("System Apps".equalsIgnoreCase(listType)) {
            new AppSortTask().execute();
        } else {
            new AppFilterTask().execute();
        }
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    public AppListAdapter getAppAdapter() {
        return appAdapter;
    }

    public String getType() {
        return listType;
    }

    public List<AppInfo> getDownloadedList() {
        return downloadedList;
    }

    public List<AppInfo> getSystemList() {
        return systemList;
    }

    public List<AppInfo> getUpdateList() {
        return updateList;
    }

    /**
     * The row of one installed package: icon, label, APK size and install date.
     */
    public final AppInfo buildAppInfo(PackageInfo packageInfo) {
        ApplicationInfo info = packageInfo.applicationInfo;
        AppInfo appInfo = new AppInfo();
        appInfo.setImage(info.loadIcon(packageManager));
        appInfo.setAppName(info.loadLabel(packageManager).toString());
        appInfo.setPackageName(packageInfo.packageName);
        // Only the APK at publicSourceDir is measured; File.length returns 0 when that file is
        // missing or unreadable.
        long size = new File(info.publicSourceDir).length();
        appInfo.setSizeBytes(size);
        appInfo.setFormattedSize(DownLoadAppDetails.formatSize(size));
        // Install time in milliseconds since the epoch, kept raw for sorting by date and formatted
        // for display on the next line.
        appInfo.installTime = packageInfo.firstInstallTime;
        appInfo.setInstallDate(dateFormat.format(new Date(appInfo.installTime)));
        appInfo.setVersion(packageInfo.versionName);
        return appInfo;
    }

    /**
     * Installed apps with (system true) or without the FLAG_SYSTEM flag.
     */
    public final List<AppInfo> loadInstalled(boolean system) {
        List<AppInfo> list = new ArrayList<>();
        // With flags 0, each PackageInfo carries its applicationInfo but no components or
        // permissions.
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            // A bit test on FLAG_SYSTEM. A preinstalled app that has since been updated still has
            // this flag, so it lands in the system list.
            boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            if (isSystem == system) {
                list.add(buildAppInfo(packageInfo));
            }
        }
        return list;
    }

    /**
     * Binds a loaded list, or shows the empty text when it has no rows.
     */
    public final void showList(List<AppInfo> list) {
        // A task that completes after the activity started finishing skips binding.
        if (isFinishing()) {
            return;
        }
        appAdapter = new AppListAdapter(this, list, listType, analytics);
        listView.setAdapter(appAdapter);
        // With an empty list, the "no apps" text becomes visible and the list view is hidden;
        // otherwise the reverse.
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Loads the user-installed apps ("Downloaded Apps").
     */
    public class AppLoadTask extends AsyncTask<Void, Void, List<AppInfo>> {
        @Override
        public List<AppInfo> doInBackground(Void... params) {
            // Package queries, icon and label loading and the sort all run off the main thread.
            List<AppInfo> list = loadInstalled(false);
            Collections.sort(list, new AppNameAscComparatorA(this));
            return list;
        }

        @Override
        public void onPostExecute(List<AppInfo> list) {
            // onPostExecute runs on the main thread, so the field and the views are updated there.
            downloadedList = list;
            showList(downloadedList);
        }
    }

    /**
     * Loads the system apps ("System Apps").
     */
    public class AppSortTask extends AsyncTask<Void, Void, List<AppInfo>> {
        @Override
        public List<AppInfo> doInBackground(Void... params) {
            List<AppInfo> list = loadInstalled(true);
            Collections.sort(list, new AppNameAscComparatorB(this));
            return list;
        }

        @Override
        public void onPostExecute(List<AppInfo> list) {
            systemList = list;
            showList(systemList);
        }
    }

    /**
     * Loads the stored pending updates: the update list, then the varies list. Packages that are
     * no longer installed are left out.
     */
    public class AppFilterTask extends AsyncTask<Void, Void, List<AppInfo>> {
        @Override
        public List<AppInfo> doInBackground(Void... params) {
            // The stored update list comes first, followed by the varies list, before building the
            // rows.
            ArrayList<String> packages = new ArrayList<>(preference.getUpdateList());
            packages.addAll(preference.getVariesList());
            List<AppInfo> list = new ArrayList<>();
            for (String packageName : packages) {
                try {
                    // getPackageInfo throws NameNotFoundException for a package that is no longer
                    // installed; the catch is per package, so the rest still load.
                    list.add(buildAppInfo(packageManager.getPackageInfo(packageName, 0)));
                } catch (PackageManager.NameNotFoundException e) {
                    // The missing package is only left out of this list; the stored lists are not
                    // changed here.
                    e.printStackTrace();
                }
            }
            Collections.sort(list, new AppNameAscComparatorC(this));
            return list;
        }

        @Override
        public void onPostExecute(List<AppInfo> list) {
            updateList = list;
            showList(updateList);
        }
    }
}
