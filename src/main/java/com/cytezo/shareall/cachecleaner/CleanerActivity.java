/*
 * Scans installed apps for cache data and shows each app with its size, plus a combined total. On
 * O and later the scan starts only after usage access has been granted, and the screen closes if
 * it was refused. The scan listener and the clear-all handler both run on the UI thread and share
 * items, totalSize and the adapter. A finished scan refills them and enables Clean all when
 * anything was found; a 4352 message empties them and disables the button.
 */
package com.cytezo.shareall.cachecleaner;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytezo.shareall.cachecleaner.widget.RecyclerView;
import com.m24apps.sharefile.R;

import java.util.ArrayList;

import app.cache.FileSizeUtils;
import app.cache.ProgressAnimation;
import app.firebase.scan.listener.ScanListener;
import app.firebase.scan.model.CacheItem;
import app.firebase.scan.task.PackageCacheScanTask;
import app.permission.PermissionUtils;

/**
 * The app-cache cleaner: lists every app with a cache and its size. "Clean all" asks the system to
 * drop all caches (FileSizeUtils.clearCache, done at 4352); tapping an app opens its settings page
 * with the clear_cache_m toast, which GlobalAccessService follows to press Storage and Clear cache.
 */
public class CleanerActivity extends AppCompatActivity {
    /**
     * Only the usage-access settings screen is started with this code, and onActivityResult checks
     * for it.
     */
    public static final int USAGE_REQUEST = 101;

    public RecyclerView list;
    public TextView totalText;
    public ProgressBar progressBar;
    public Button cleanAllButton;
    /**
     * Flattened app entries that the adapter reads by position; each scan replaces them as a
     * whole, and the 4352 message clears them.
     */
    public final ArrayList<CacheItem> items = new ArrayList<>();
    public final CacheAdapter adapter = new CacheAdapter();
    public long totalSize;

    @SuppressLint("HandlerLeak")
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages with any other what value are ignored.
            if (message.what == 4352) {
                Toast.makeText(CleanerActivity.this, R.string.cleaner_done, Toast.LENGTH_SHORT).show();
                items.clear();
                adapter.notifyDataSetChanged();
                totalSize = 0;
                totalText.setText(getString(R.string.cleaner_total, FileSizeUtils.formatShortFileSize(CleanerActivity.this, 0)));
                // Nothing is left to clean, so the button stays off until a later scan finds
                // items.
                cleanAllButton.setEnabled(false);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleaner);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.cleaner_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        totalText = findViewById(R.id.cleaner_total);
        progressBar = findViewById(R.id.cleaner_progress);
        cleanAllButton = findViewById(R.id.cleaner_clean_all);
        list = findViewById(R.id.cleaner_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        list.setEmptyView(findViewById(R.id.cleaner_empty));
        cleanAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the request, so repeated taps cannot start a second clear; only
                // a scan that finds items turns it on again.
                cleanAllButton.setEnabled(false);
                FileSizeUtils.clearCache(handler);
            }
        });

        // From O the sizes come from StorageStatsManager, which needs usage access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !PermissionUtils.hasUsageStatsAccess(this)) {
            // NO_HISTORY keeps the settings page out of the back stack once the user leaves it.
            startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY), USAGE_REQUEST);
        } else {
            startScan();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; only the access check decides, and without access the
        // cleaner closes.
        if (requestCode == USAGE_REQUEST) {
            if (PermissionUtils.hasUsageStatsAccess(this)) {
                startScan();
            } else {
                finish();
            }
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

    public final void startScan() {
        // Animates the bar with 0 and 90 over 5 s while the scan runs; completion clears the
        // animation and sets 100.
        ProgressAnimation animation = new ProgressAnimation(progressBar, 0, 90);
        animation.setDuration(5000);
        progressBar.startAnimation(animation);
        new PackageCacheScanTask(this, new CacheScanListener()).execute();
    }

    /**
     * Opens the app's settings page for the accessibility helper to clear its cache.
     */
    public final void openAppSettings(CacheItem item) {
        // The package: uri opens the settings page of that one app.
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + item.packageName)));
        Toast.makeText(this, R.string.clear_cache_m, Toast.LENGTH_SHORT).show();
    }

    /**
     * The scan calls back on its background thread, so the results are moved to the UI thread.
     */
    private class CacheScanListener implements ScanListener {
        /**
         * Per-item progress is not shown; only the final result is used.
         */
        @Override
        public void onBegin() {
        }

        @Override
        public void onItemScanned(CacheItem cacheItem) {
        }

        @Override
        public void onScanCompleted(final ArrayList<CacheItem> result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The running animation is cleared first so it cannot keep moving the bar
                    // after it is set to 100.
                    progressBar.clearAnimation();
                    progressBar.setProgress(100);
                    items.clear();
                    // Reset so that a repeated scan replaces the previous list and total rather
                    // than adding to them.
                    totalSize = 0;
                    // The result is one system-cache item holding the apps, largest first.
                    for (CacheItem group : result) {
                        items.addAll(group.children);
                        // The total uses each group's own size, not a sum of its children.
                        totalSize += group.mSize;
                    }
                    adapter.notifyDataSetChanged();
                    totalText.setText(getString(R.string.cleaner_total, FileSizeUtils.formatShortFileSize(CleanerActivity.this, totalSize)));
                    // With no app found, the button stays disabled.
                    cleanAllButton.setEnabled(!items.isEmpty());
                }
            });
        }
    }

    public class CacheAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<CacheAdapter.Holder> {
        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cleaner_app_row, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            final CacheItem item = items.get(position);
            try {
                // If the app has gone since the scan, NameNotFoundException leaves the icon empty
                // rather than showing a recycled row's icon.
                holder.icon.setImageDrawable(getPackageManager().getApplicationIcon(item.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                holder.icon.setImageDrawable(null);
            }
            holder.name.setText(item.name);
            holder.size.setText(FileSizeUtils.formatShortFileSize(CleanerActivity.this, item.mSize));
            // The listener captures this row's item, so a tap opens the settings of the app shown
            // at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppSettings(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class Holder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
            public final ImageView icon;
            public final TextView name;
            public final TextView size;

            public Holder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.cleaner_app_icon);
                name = itemView.findViewById(R.id.cleaner_app_name);
                size = itemView.findViewById(R.id.cleaner_app_size);
            }
        }
    }
}
