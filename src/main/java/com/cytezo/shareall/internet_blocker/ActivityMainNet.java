/*
 * Lists the device's launchable user apps with their network traffic. onCreate sets up the toolbar
 * and an empty list, then LoadAppsTask collects the apps on a worker thread, fills each one's byte
 * total from usageOf and sorts them heaviest first. onPostExecute swaps the result into apps and
 * notifies NetAppAdapter, which renders its rows from that same list. Within this class, apps
 * changes only in onPostExecute, on the UI thread, so the list and the adapter stay in step.
 */
package com.cytezo.shareall.internet_blocker;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.m24apps.sharefile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The internet blocker's main screen: the launchable user apps with their data use over the last
 * 30 days (Wi-Fi and mobile, from NetworkStatsManager, which needs the usage access and phone-state
 * permission the tutorial asks for).
 */
public class ActivityMainNet extends AppCompatActivity {
    /**
     * Thirty days in milliseconds is 2,592,000,000. The 30L makes the product a long, since in int
     * it would exceed 2,147,483,647 and wrap.
     */
    public static final long PERIOD = 30L * 24 * 60 * 60 * 1000;

    public ListView appList;
    public View progress;
    public final List<NetApp> apps = new ArrayList<>();
    public NetAppAdapter adapter;

    /**
     * One row: an app and its data use in bytes.
     */
    public static class NetApp {
        public String packageName;
        public String label;
        public Drawable icon;
        public long bytes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_net);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.net_title);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar set on the previous line, so it is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        appList = findViewById(R.id.net_app_list);
        progress = findViewById(R.id.net_progress);
        adapter = new NetAppAdapter();
        appList.setAdapter(adapter);

        new LoadAppsTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Wi-Fi plus mobile bytes sent and received by the app's uid over PERIOD; 0 when the stats
     * cannot be read.
     */
    public final long usageOf(int uid) {
        NetworkStatsManager manager = (NetworkStatsManager) getSystemService(NETWORK_STATS_SERVICE);
        long end = System.currentTimeMillis();
        long total = 0;
        // Wi-Fi and mobile are queried separately and added together.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            try {
                // The query window runs from PERIOD before now up to now, for this uid only.
                NetworkStats stats = manager.queryDetailsForUid(type, null, end - PERIOD, end, uid);
                // One Bucket is reused, and getNextBucket overwrites it on each pass.
                NetworkStats.Bucket bucket = new NetworkStats.Bucket();
                while (stats.hasNextBucket()) {
                    stats.getNextBucket(bucket);
                    total += bucket.getRxBytes() + bucket.getTxBytes();
                }
                stats.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return total;
    }

    private class LoadAppsTask extends AsyncTask<Void, Void, List<NetApp>> {
        @Override
        public List<NetApp> doInBackground(Void... params) {
            PackageManager pm = getPackageManager();
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            Set<String> seen = new HashSet<>();
            List<NetApp> result = new ArrayList<>();
            // An app with several launcher activities is returned once per activity here, which is
            // why the seen set is kept.
            for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
                ApplicationInfo appInfo = info.activityInfo.applicationInfo;
                // System apps and this app are skipped before the seen check, so they never enter
                // the set; seen.add returns false for a package already taken.
                if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || appInfo.packageName.equals(getPackageName())
                        || !seen.add(appInfo.packageName)) {
                    continue;
                }
                NetApp app = new NetApp();
                app.packageName = appInfo.packageName;
                app.label = appInfo.loadLabel(pm).toString();
                app.icon = appInfo.loadIcon(pm);
                // usageOf runs here on the worker thread, with one stats query per network type
                // for each app.
                app.bytes = usageOf(appInfo.uid);
                result.add(app);
            }
            // Heaviest users first.
            Collections.sort(result, new Comparator<NetApp>() {
                @Override
                public int compare(NetApp a, NetApp b) {
                    // The arguments are reversed for descending order, so 5 MB sorts before 2 MB;
                    // Long.compare avoids the overflow that an int cast of a subtraction could
                    // cause.
                    return Long.compare(b.bytes, a.bytes);
                }
            });
            return result;
        }

        @Override
        public void onPostExecute(List<NetApp> result) {
            // On the UI thread, the spinner is hidden and the list contents are replaced before
            // the adapter is told.
            progress.setVisibility(View.GONE);
            apps.clear();
            apps.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }

    public class NetAppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and only their contents are bound again.
            View row = convertView;
            if (row == null) {
                row = LayoutInflater.from(ActivityMainNet.this).inflate(R.layout.net_app_row, parent, false);
            }
            NetApp app = apps.get(position);
            ((ImageView) row.findViewById(R.id.net_app_icon)).setImageDrawable(app.icon);
            ((TextView) row.findViewById(R.id.net_app_name)).setText(app.label);
            ((TextView) row.findViewById(R.id.net_app_usage)).setText(getString(R.string.net_usage,
                    Formatter.formatShortFileSize(ActivityMainNet.this, app.bytes)));
            return row;
        }
    }
}
