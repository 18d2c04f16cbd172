/*
 * Measures the cache size of each installed app in the background and reports one parent entry,
 * named as the system cache, whose children are the apps with a nonzero cache, largest first.
 * Below Android O each package's stats are requested through a reflectively found package manager
 * method and arrive later in StatsObserver; on O and later they are read synchronously from
 * StorageStatsManager across all storage volumes. Both paths count handled packages in
 * processedCount, and finishIfComplete delivers the result once that count equals totalCount.
 */
package app.firebase.scan.task;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.RemoteException;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.Settings;

import app.firebase.scan.listener.ScanListener;
import app.firebase.scan.model.CacheItem;
import app.permission.PermissionUtils;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.ShareAllApplication;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class PackageCacheScanTask extends AsyncTask<Void, Void, Void> {

    /**
     * Set to the installed app count before any query; finishIfComplete compares processedCount
     * against it.
     */
    public int totalCount;
    public int processedCount;
    public ScanListener mCallback;
    public Context mContext;
    /**
     * Package name to app label, filled before each stats request because the observer looks the
     * label up by package name when the result comes back.
     */
    public HashMap<String, String> labels;
    public ArrayList<CacheItem> items;
    public long mTotalSize = 0;

    public PackageCacheScanTask(Context context, ScanListener callback) {
        mContext = context;
        mCallback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        mCallback.onBegin();
        PackageManager pm = ShareAllApplication.getInstance().getPackageManager();
        List<ApplicationInfo> installedApps = pm.getInstalledApplications(PackageManager.GET_GIDS);
        PackageCacheScanTask.StatsObserver statsObserver = new PackageCacheScanTask.StatsObserver();
        processedCount = 0;
        totalCount = installedApps.size();
        items = new ArrayList<>();
        labels = new HashMap<>();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                for (int i = 0; i < totalCount; i++) {
                    ApplicationInfo appInfo = installedApps.get(i);
                    // Locked because StatsObserver reads this map from the stats callback, which
                    // can run while this loop is still adding labels.
                    synchronized (labels) {
                        labels.put(appInfo.packageName, pm.getApplicationLabel(appInfo).toString());
                    }
                    // Returns once the request is sent; this package's sizes come back later
                    // through statsObserver.
                    queryPackageSize(appInfo.packageName, statsObserver);
                }

            } catch (Exception e) {
                // An exception anywhere in the loop ends the scan with an empty result list
                // instead of the parent entry.
                ArrayList<CacheItem> result = new ArrayList<>();
                mCallback.onScanCompleted(result);
                return null;
            }


        } else {
            // Per-package storage stats on O and later need usage access; without it the settings
            // screen is opened and the task ends after onBegin with no completion callback.
            if (!PermissionUtils.hasUsageStatsAccess(mContext)) {
                mContext.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY));
                return null;
            }

            StorageStatsManager storageStatsManager = (StorageStatsManager) mContext.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageManager sm = (StorageManager) mContext.getSystemService(Context.STORAGE_SERVICE);

            if (sm != null && storageStatsManager != null) {
                List<StorageVolume> listStorageVolume = sm.getStorageVolumes();
                StorageStats sts = null;
                UUID uuid = null;
                long cacheQuota = 0;
                UserHandle uh = android.os.Process.myUserHandle();
                String uuidStr = null;
                try {
                    for (ApplicationInfo appInfo : installedApps) {
                        labels.put(appInfo.packageName, pm.getApplicationLabel(appInfo).toString());
                        cacheQuota = 0;
                        // Cache bytes are summed over every storage volume; for example 4096 on
                        // internal storage and 1024 on a removable card give 5120.
                        for (StorageVolume storageVolume1 : listStorageVolume) {
                            uuidStr = storageVolume1.getUuid();
                            // A volume with no UUID string is the primary one, which the stats API
                            // addresses as StorageManager.UUID_DEFAULT.
                            uuid = (uuidStr == null) ? StorageManager.UUID_DEFAULT : UUID.fromString(uuidStr);
                            try {
                                sts = storageStatsManager.queryStatsForPackage(uuid, appInfo.packageName, uh);
                                cacheQuota += sts.getCacheBytes();
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        processedCount++;
                        CacheItem child = new CacheItem();
                        child.packageName = appInfo.packageName;
                        child.name = labels.get(child.packageName);
                        child.mSize = cacheQuota;
                        // Apps with no cache are left out of items and the total but are still
                        // passed to onItemScanned.
                        if (child.mSize > 0) {
                            items.add(child);
                            mTotalSize += child.mSize;
                        }
                        mCallback.onItemScanned(child);
                        finishIfComplete();
                    }
                } catch (Exception e) {
                    ArrayList<CacheItem> result = new ArrayList<>();
                    mCallback.onScanCompleted(result);
                    return null;
                }

            }

        }


        return null;
    }


    /**
     * getPackageSizeInfo is found by reflection. A failure counts the package as processed so
     * completion still fires.
     */
    public void queryPackageSize(String packageName, IPackageStatsObserver.Stub cb) {
        try {
            PackageManager pm = ShareAllApplication.getInstance().getPackageManager();
            Method getPackageSizeInfo = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            getPackageSizeInfo.invoke(pm, packageName, cb);
        } catch (Exception e) {
            processedCount++;
            finishIfComplete();
        }
    }

    /**
     * Does nothing until every package is counted; then sorts items ascending with
     * CacheItem.compareTo and reverses them so the largest cache comes first, and wraps them in
     * one parent entry marked as a process and not deletable. For example caches of 300, 0 and 500
     * bytes give children 500 and 300 and a parent size of 800.
     */
    public final void finishIfComplete() {
        if (processedCount == totalCount) {
            CacheItem systemCache = new CacheItem();
            systemCache.name = ShareAllApplication.getInstance().getString(R.string.system_cache);
            systemCache.mSize = mTotalSize;
            Collections.sort(items);
            Collections.reverse(items);
            systemCache.children = items;
            systemCache.isProcess = true;
            systemCache.isDeletable = false;
            ArrayList<CacheItem> result = new ArrayList<>();
            result.add(systemCache);
            mCallback.onScanCompleted(result);
        }
    }


    /**
     * Receives each package's stats from the system, counting the package before checking success
     * so failed or empty results still move the scan toward completion; a cache size is internal
     * plus external cache, for example 2048 + 512 = 2560 bytes.
     */
    private class StatsObserver extends IPackageStatsObserver.Stub {
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            processedCount++;
            if (pStats != null && succeeded) {

                CacheItem child = new CacheItem();
                child.packageName = pStats.packageName;
                synchronized (labels) {
                    child.name = labels.get(child.packageName);
                }
                child.mSize = pStats.cacheSize + pStats.externalCacheSize;
                if (child.mSize > 0) {
                    items.add(child);
                    mTotalSize += child.mSize;
                }
                mCallback.onItemScanned(child);
            }

            finishIfComplete();
        }
    }


}
