/*
 * Shows the apps the user has installed in a checkable list, with icon, name, package file size
 * and install date, and opens the system uninstall screen for the ticked ones. LoadAppsTask fills
 * the shared data list off the main thread through loadInstalledApps, then sorts it by name and
 * hands it to AdapterBatchUninstaller, which keeps its own copy in items. The sort dialog reorders
 * data in place, while search rebuilds data from that copy, and the adapter always binds rows from
 * data. The Uninstall button copies the ticked rows into toBeUninstalledList and starts the system
 * uninstall screen for the entry at changeToPos. proceedFurther holds the step that drops that app
 * from the list and starts the next one.
 */
package com.cytezo.shareall.batchuninstaller;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdManager;
import app.batch.ads.helper.AdCallback;
import app.batch.ads.helper.AdHelper;
import app.batch.ads.helper.BatchAdCallback;

import com.app.share.util.SystemInfoUtil;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.m24apps.sharefile.R;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BatchUninstaller extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public static int COUNT;
    public AdapterBatchUninstaller adapter;
    public AdHelper adHelper;
    public SimpleDateFormat dateFormatter;
    public PackageManager packageManager;
    public TextView txtNoApps;
    public TextView txtUninstall;
    /**
     * Index into toBeUninstalledList of the app whose uninstall screen is open; reset to 0 by the
     * Uninstall button and advanced only by proceedFurther.
     */
    public int changeToPos;
    /**
     * How many queued apps proceedFurther has removed from the list in the current run.
     */
    public int uninstalledCount;
    public SearchView searchView;
    public FirebaseAnalytics firebaseAnalytics;
    public ImageView sortbuttonIcon;
    public ImageView refreshButtonIcon;
    public SystemInfoUtil systemInfo;
    /**
     * Index into sortOptions of the last chosen sort, used as the checked entry when the sort
     * dialog opens again.
     */
    public int sortOrder;
    /**
     * Rows now shown, in display order; the adapter, the sort dialog, the search filter and the
     * uninstall queue all read or change this list.
     */
    public List<AppItem> data = new ArrayList<>();
    /**
     * Snapshot of the ticked rows taken when Uninstall is pressed, in the order they appeared in
     * data.
     */
    public List<AppItem> toBeUninstalledList = new ArrayList<>();
    public RecyclerView list;
    /**
     * Set while loading when reading an install time throws NoSuchFieldError; it is never reset to
     * false.
     */
    public boolean no_date_info_available;
    public String[] sortOptions = {"Name Ascending", "Name Descending", "Date Ascending", "Date Descending", "Size Ascending", "Size Descending"};
    public AdCallback callback = new BatchAdCallback(this);
    /**
     * Name of the analytics event sent at the end of onClick; it keeps its last value when a view
     * with another id is clicked.
     */
    public String action;

    /**
     * Takes the queued app at changeToPos out of data and moves the queue on by one. With a queue
     * [A, B, C] and changeToPos 0, A is removed, uninstalledCount becomes 1, changeToPos becomes
     * 1, B and C are ticked again and B's uninstall screen opens. The app at changeToPos must
     * still be in data, because its index goes straight to remove.
     */
    public final void proceedFurther() {
        System.out.println("BatchUninstaller.proceedFurther selected  " + this.changeToPos);
        // indexOf matches through AppItem.equals, so the lookup finds the row by package name.
        int data_index = BatchUninstaller.this.data.indexOf(BatchUninstaller.this.toBeUninstalledList.get(BatchUninstaller.this.changeToPos));
        System.out.println("BatchUninstaller.proceedFurther data removed " + data_index);
        BatchUninstaller.this.data.remove(data_index);
        BatchUninstaller.this.adapter.notifyItemRemoved(data_index);
        BatchUninstaller.this.uninstalledCount++;
        BatchUninstaller.this.changeToPos++;
        // Re-ticks every app still waiting in the queue, because onActivityResult clears the flag
        // of every queued app when each uninstall screen closes.
        for (int i = BatchUninstaller.this.changeToPos; i < BatchUninstaller.this.toBeUninstalledList.size(); i++) {
            int data_index2 = BatchUninstaller.this.data.indexOf(BatchUninstaller.this.toBeUninstalledList.get(i));
            System.out.println("BatchUninstaller.proceedFurther pending " + i + " " + data_index2);
            if (data_index2 >= 0) {
                BatchUninstaller.this.data.get(data_index2).selected = true;
                BatchUninstaller.this.adapter.notifyItemChanged(data_index2);
            }
        }
        // Once changeToPos reaches the queue size no more screens are opened; the full refresh
        // happens only if at least one app was removed.
        if (BatchUninstaller.this.changeToPos == BatchUninstaller.this.toBeUninstalledList.size()) {
            if (BatchUninstaller.this.uninstalledCount > 0) {
                Log.d("BatchUninstaller", "Hello proceedFurther ");
                BatchUninstaller.this.adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        BatchUninstaller batchUninstaller = BatchUninstaller.this;
        batchUninstaller.startUninstall(batchUninstaller.toBeUninstalledList.get(BatchUninstaller.this.changeToPos).packageName);
    }

    /**
     * Builds a "package:" URI for the given package and starts the platform delete action for a
     * result, so onActivityResult runs when the system screen closes.
     */
    public final void startUninstall(String packageName) {
        System.out.println("BatchUninstaller.startUnistallation");
        Uri data = Uri.parse("package:" + packageName);
        System.out.println("BatchUninstaller.startUnistallation" + packageName);
        Intent intent = new Intent("android.intent.action.DELETE", data);
        System.out.println("BatchUninstaller.startUnistallation" + intent);
        startActivityForResult(intent, 4097);
    }

    /**
     * Looks up the views, sets up the ad helper and banner, and starts the first load. adapter
     * stays null until that load's onPostExecute runs.
     */
    public final void init() {
        this.refreshButtonIcon = (ImageView) findViewById(R.id.ivRefresh);
        this.sortbuttonIcon = (ImageView) findViewById(R.id.ivSort);
        this.systemInfo = new SystemInfoUtil(this);
        this.dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        this.list = (RecyclerView) findViewById(R.id.batchList);
        this.txtUninstall = (TextView) findViewById(R.id.uninstall);
        this.packageManager = getPackageManager();
        this.adHelper = new AdHelper();
        this.adHelper.setCallback(this.callback);
        this.adHelper.onCreate(this);
        this.txtNoApps = (TextView) findViewById(R.id.noApps);
        this.txtUninstall.setOnClickListener(this);
        this.sortbuttonIcon.setOnClickListener(this);
        this.refreshButtonIcon.setOnClickListener(this);
        LinearLayout bannerView = (LinearLayout) findViewById(R.id.adsbanner);
        View bannerAd = AdManager.getInstance().createBannerView(this);
        bannerView.addView(bannerAd);
        new LoadAppsTask().execute(new Void[0]);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("BatchUninstaller.onActivityResult  " + requestCode + " " + resultCode + " " + data);
        Iterator<AppItem> it = this.toBeUninstalledList.iterator();
        while (it.hasNext()) {
            int data_index = this.data.indexOf(it.next());
            if (data_index >= 0) {
                this.data.get(data_index).selected = false;
                this.adapter.notifyItemChanged(data_index);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The event parameters hold the raw id of the clicked view.
        Bundle params = new Bundle();
        params.putInt("batch", v.getId());
        switch (v.getId()) {
            case R.id.ivRefresh:
                this.action = "batch_refresh";
                new LoadAppsTask().execute(new Void[0]);
                break;
            case R.id.ivSort:
                this.action = "batch_sort";
                // Single-choice dialog with the six sortOptions; picking one sets sortOrder,
                // reorders data and closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.sort_app).setSingleChoiceItems(this.sortOptions, this.sortOrder, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        BatchUninstaller.this.sortOrder = which;
                        // Even choices sort ascending by name, date or size. Each odd choice uses
                        // the same comparator and then reverses the result, so names "b", "A", "c"
                        // become A, b, c and then c, b, A.
                        switch (which) {
                            case 0:
                                Collections.sort(BatchUninstaller.this.data, new NameComparator());
                                BatchUninstaller.this.adapter.notifyDataSetChanged();
                                break;
                            case 1:
                                Collections.sort(BatchUninstaller.this.data, new NameComparator());
                                Collections.reverse(BatchUninstaller.this.data);
                                BatchUninstaller.this.adapter.notifyDataSetChanged();
                                break;
                            case 2:
                                Collections.sort(BatchUninstaller.this.data, new DateComparator());
                                BatchUninstaller.this.adapter.notifyDataSetChanged();
                                break;
                            case 3:
                                Collections.sort(BatchUninstaller.this.data, new DateComparator());
                                Collections.reverse(BatchUninstaller.this.data);
                                BatchUninstaller.this.adapter.notifyDataSetChanged();
                                break;
                            case 4:
                                Collections.sort(BatchUninstaller.this.data, new SizeComparator());
                                BatchUninstaller.this.adapter.notifyDataSetChanged();
                                break;
                            case 5:
                                Collections.sort(BatchUninstaller.this.data, new SizeComparator());
                                Collections.reverse(BatchUninstaller.this.data);
                                BatchUninstaller.this.adapter.notifyDataSetChanged();
                                break;
                        }
                        dialog2.cancel();
                    }
                }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        dialog2.cancel();
                    }
                }).create();
                dialog.show();
                break;
            case R.id.uninstall:
                System.out.println("RxBatch count is " + COUNT);
                this.action = "Uninstall";
                // Clears the queue state from any earlier run before collecting the ticked rows
                // again.
                this.uninstalledCount = 0;
                this.changeToPos = 0;
                this.toBeUninstalledList.clear();
                for (AppItem appItem : this.data) {
                    if (appItem.selected) {
                        this.toBeUninstalledList.add(appItem);
                    }
                }
                if (this.toBeUninstalledList.size() == 0) {
                    // Duration 0 is Toast.LENGTH_SHORT; nothing is queued and no uninstall screen
                    // opens.
                    Toast.makeText(getApplicationContext(), "Please select apps", 0).show();
                    break;
                } else {
                    System.out.println("BatchUninstaller.onClick start uninstall");
                    startUninstallQueue();
                    break;
                }
        }
        // Runs for every click, including the empty-selection case, so firebaseAnalytics must
        // already be set, which onCreate does right after init.
        this.firebaseAnalytics.logEvent(this.action, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.batch_uninstaller);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_back));
        toolbar.setTitle(getApplicationContext().getResources().getString(R.string.batch_uninstaller));
        // MEASURED_STATE_MASK is 0xff000000, which as an ARGB colour is opaque black.
        toolbar.setTitleTextColor(ViewCompat.MEASURED_STATE_MASK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // init starts the asynchronous load, so the analytics instance set on the next line is
        // ready before any click can reach onClick.
        init();
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_batch, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        this.searchView = (SearchView) searchItem.getActionView();
        EditText s = (EditText) this.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        s.setTextColor(getResources().getColor(R.color.black));
        s.setHintTextColor(getResources().getColor(R.color.black));
        // Each change to the search text refilters data at once. Returning false leaves submit and
        // change handling to SearchView's defaults.
        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                BatchUninstaller.this.adapter.filterApps(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.adHelper.onDestroy(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips the tapped row's flag and redraws every row; position is taken as an index into
        // data.
        this.data.get(position).selected = !this.data.get(position).selected;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint({"NewApi"})
    public final void loadInstalledApps() {
        // Runs on the background thread from LoadAppsTask.doInBackground; it empties data first,
        // so a refresh never keeps old rows.
        this.data.clear();
        List<ResolveInfo> resolveInfos = this.systemInfo.getAllDownloadedApps();
        Iterator<ResolveInfo> it = resolveInfos.iterator();
        while (it.hasNext()) {
            ResolveInfo resolveInfo = it.next();
            try {
                // Flag 128 is PackageManager.GET_META_DATA. A NameNotFoundException, for example
                // from an app removed during the scan, skips only that entry.
                PackageInfo packageInfo = this.packageManager.getPackageInfo(resolveInfo.activityInfo.packageName, 128);
                // Keeps only packages that are not system packages and are not this app itself.
                if (packageInfo != null && !this.systemInfo.isSystemPackage(packageInfo.applicationInfo) && !packageInfo.packageName.equals(getPackageName())) {
                    AppItem appItem = new AppItem();
                    appItem.icon = packageInfo.applicationInfo.loadIcon(this.packageManager);
                    appItem.packageName = packageInfo.packageName;
                    appItem.name = packageInfo.applicationInfo.loadLabel(this.packageManager).toString();
                    // If the install-time field is missing, the time is set to 0 and the date to
                    // an empty string. Other exceptions leave the date null.
                    try {
                        appItem.installTime = packageInfo.firstInstallTime;
                        appItem.date = this.dateFormatter.format(new Date(appItem.installTime));
                    } catch (NoSuchFieldError e) {
                        this.no_date_info_available = true;
                        appItem.installTime = 0L;
                        appItem.date = "";
                    } catch (Exception e2) {
                    }
                    // id is the row's position at insertion time, before the name sort, so it does
                    // not track display order.
                    appItem.id = this.data.size();
                    try {
                        // The size is the length of the app's source package file on disk;
                        // try-with-resources closes the stream. On any failure sizeBytes stays 0.
                        try (FileInputStream fis = new FileInputStream(packageInfo.applicationInfo.sourceDir)) {
                            appItem.sizeBytes = fis.getChannel().size();
                        }
                    } catch (FileNotFoundException e3) {
                        e3.printStackTrace();
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    } catch (Exception e5) {
                    }
                    // A size of 0 leaves the size text null, so that row shows no size.
                    if (appItem.sizeBytes > 0) {
                        appItem.size = this.systemInfo.getFormattedSize(appItem.sizeBytes);
                    }
                    this.data.add(appItem);
                }
            } catch (PackageManager.NameNotFoundException e6) {
                e6.printStackTrace();
            } catch (Exception e7) {
            }
        }
    }

    /**
     * Opens the uninstall screen for the entry at changeToPos, provided the index is still inside
     * the queue.
     */
    public final void startUninstallQueue() {
        System.out.println("BatchUninstaller.startUninstaller");
        if (this.changeToPos < this.toBeUninstalledList.size()) {
            startUninstall(this.toBeUninstalledList.get(this.changeToPos).packageName);
        }
    }

    @SuppressLint({"StaticFieldLeak"})
    private class LoadAppsTask extends AsyncTask<Void, Void, Void> {
        public ProgressDialog progress;

        public LoadAppsTask() {
        }

        @Override
        public void onPreExecute() {
            // Detaches the adapter so no rows are bound from data while the background thread
            // clears and refills it.
            BatchUninstaller.this.list.setAdapter(null);
            this.progress = ProgressDialog.show(BatchUninstaller.this, null, "Please Wait...");
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            BatchUninstaller.this.loadInstalledApps();
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread once loading ends; the list is always name-sorted here,
            // whatever sortOrder says.
            Collections.sort(BatchUninstaller.this.data, new NameComparator());
            LinearLayoutManager layoutManager = new LinearLayoutManager(BatchUninstaller.this.getApplicationContext());
            BatchUninstaller.this.list.setLayoutManager(layoutManager);
            // A new adapter takes its own copy of the freshly sorted rows, which becomes the
            // source for later search filtering.
            BatchUninstaller.this.adapter = new AdapterBatchUninstaller(BatchUninstaller.this.data);
            BatchUninstaller.this.list.setAdapter(BatchUninstaller.this.adapter);
            // With no apps the list is hidden and the empty-state text shown. A non-empty result
            // does not change either view's visibility.
            if (BatchUninstaller.this.data.size() == 0) {
                BatchUninstaller.this.list.setVisibility(8);
                BatchUninstaller.this.txtNoApps.setVisibility(0);
                BatchUninstaller.this.txtNoApps.setText(R.string.no_apps_found);
            }
            this.progress.dismiss();
        }
    }

    public class NameComparator implements Comparator<AppItem> {
        @Override
        public int compare(AppItem first, AppItem second) {
            // Case-insensitive, so "app" and "App" compare as equal and keep their relative order
            // under the stable list sort.
            return first.name.compareToIgnoreCase(second.name);
        }
    }

    private class SizeComparator implements Comparator<AppItem> {
        private SizeComparator() {
        }

        @Override
        public int compare(AppItem first, AppItem second) {
            // Apps whose size could not be read keep 0 bytes and sort first in ascending order.
            return Long.compare(first.sizeBytes, second.sizeBytes);
        }
    }

    private class DateComparator implements Comparator<AppItem> {
        private DateComparator() {
        }

        @Override
        public int compare(AppItem first, AppItem second) {
            // Apps without a readable install time keep 0 and sort first in ascending order.
            return Long.compare(first.installTime, second.installTime);
        }
    }

    public class AppItem {
        public long sizeBytes;
        public long installTime;
        public boolean selected;
        public String packageName;
        public String date;
        public Drawable icon;
        public int id;
        public String name;
        public String size;

        public AppItem() {
        }

        /**
         * Two items are equal when their package names match, which is what every indexOf lookup
         * on data and the queue relies on.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof AppItem)) {
                return false;
            }
            AppItem comparedWith = (AppItem) obj;
            return this.packageName.equals(comparedWith.packageName);
        }
    }

    public class AdapterBatchUninstaller extends RecyclerView.Adapter<AdapterBatchUninstaller.AppViewHolder> {
        public List<AppItem> items = new ArrayList<>();

        /**
         * Copies the list passed in, so later changes to data, including sorting and removals, do
         * not reach items.
         */
        public AdapterBatchUninstaller(List<AppItem> data) {
            this.items.addAll(data);
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.uninstaller_item, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            // Binds from the activity's data list, not from items, so sorting and filtering show
            // up after a notify call.
            AppItem currentApp = BatchUninstaller.this.data.get(position);
            holder.icon.setImageDrawable(currentApp.icon);
            holder.label.setText(currentApp.name);
            holder.size.setText(currentApp.size);
            holder.dateText.setText(currentApp.date);
            holder.checkbox.setChecked(currentApp.selected);
            // The tag records the row's position at bind time; ItemCheckListener reads the
            // holder's position instead.
            holder.checkbox.setTag(Integer.valueOf(position));
            // The listener reads the holder's current position, which stays right after rows above
            // are removed. Selection changes made through it are not followed by a notify call.
            holder.checkbox.setOnClickListener(new ItemCheckListener(holder));
            // A tap anywhere on the row goes to the row's checkbox.
            holder.layout.setOnClickListener(new ItemLayoutListener());
        }

        @Override
        public int getItemCount() {
            return BatchUninstaller.this.data.size();
        }

        /**
         * Rebuilds data from the snapshot in items, matching a case-insensitive substring of the
         * name. The query "CAM" keeps "Camera" and "WebCam". An empty query restores every item in
         * the snapshot's name order, dropping any sort chosen since.
         */
        public void filterApps(String query) {
            String queryLowerCase = query.toLowerCase(Locale.getDefault());
            BatchUninstaller.this.data.clear();
            if (queryLowerCase.length() == 0) {
                BatchUninstaller.this.data.addAll(this.items);
            } else {
                for (AppItem app : this.items) {
                    if (app.name.toLowerCase(Locale.getDefault()).contains(queryLowerCase)) {
                        BatchUninstaller.this.data.add(app);
                    }
                }
            }
            // Shows the empty-state text when nothing matches and puts the list back once
            // something does.
            if (BatchUninstaller.this.data.size() == 0) {
                System.out.println("BatchUninstaller.onQueryTextChange ");
                BatchUninstaller.this.list.setVisibility(8);
                BatchUninstaller.this.txtNoApps.setVisibility(0);
                BatchUninstaller.this.txtNoApps.setText(R.string.no_apps_found);
            } else {
                BatchUninstaller.this.list.setVisibility(0);
                BatchUninstaller.this.txtNoApps.setVisibility(8);
            }
            notifyDataSetChanged();
        }

        public class ItemLayoutListener implements View.OnClickListener {
            public ItemLayoutListener() {
            }

            @Override
            public void onClick(View view) {
                // A click on the checkbox flips it and runs its OnClickListener, which flips the
                // item's selected flag too.
                int id = ((CheckBox) view.findViewById(R.id.chk)).getId();
                if (id == R.id.chk) {
                    CheckBox cb = (CheckBox) view.findViewById(R.id.chk);
                    cb.performClick();
                }
            }
        }

        /**
         * Flips the selected flag of the row the holder shows now.
         */
        public class ItemCheckListener implements View.OnClickListener {
            private AppViewHolder holder;

            public ItemCheckListener(AppViewHolder holder) {
                this.holder = holder;
            }

            @Override
            public void onClick(View v) {
                // Reads the position at click time, so the flag change lands on the row the holder
                // shows now and not on the row it showed when bound.
                int position = this.holder.getAdapterPosition();
                BatchUninstaller.this.data.get(position).selected = !BatchUninstaller.this.data.get(position).selected;
            }
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView label;
            public TextView size;
            public TextView dateText;
            public CheckBox checkbox;
            public RelativeLayout layout;

            public AppViewHolder(View itemView) {
                super(itemView);
                this.icon = (ImageView) itemView.findViewById(R.id.img_icon);
                this.label = (TextView) itemView.findViewById(R.id.txt_title);
                this.size = (TextView) itemView.findViewById(R.id.txt_size);
                this.dateText = (TextView) itemView.findViewById(R.id.txt_start_dont);
                this.checkbox = (CheckBox) itemView.findViewById(R.id.chk);
                this.layout = (RelativeLayout) itemView.findViewById(R.id.lay_bright_click);
            }
        }
    }
}
