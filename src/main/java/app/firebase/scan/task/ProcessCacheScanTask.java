/*
 * Lists the running app processes through the AndroidProcesses library in the background, reports
 * each as a non-deletable process entry sized by its resident set size and named by its app label,
 * then delivers them all sorted largest first.
 */
package app.firebase.scan.task;

import android.content.pm.PackageManager;
import android.os.AsyncTask;

import app.firebase.scan.listener.ScanListener;
import app.firebase.scan.model.CacheItem;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.cytezo.shareall.ShareAllApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProcessCacheScanTask extends AsyncTask<Void, Void, Void> {
    public ScanListener mCallback;

    public ProcessCacheScanTask(ScanListener callback) {
        mCallback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        mCallback.onBegin();
        List<AndroidAppProcess> processInfoList = AndroidProcesses.getRunningAppProcesses();
        ArrayList<CacheItem> children = new ArrayList<>();

        for (AndroidAppProcess processInfo : processInfoList) {
            CacheItem child = new CacheItem();
            child.isDeletable = false;
            child.isProcess = true;
            child.packageName = processInfo.getPackageName();
            try {
                // If a process's memory stats cannot be read, it is skipped entirely and never
                // reported.
                child.mSize = processInfo.statm().getResidentSetSize();
            } catch (IOException e) {
                e.printStackTrace();
                continue;
            }
            try {
                PackageManager pm = ShareAllApplication.getInstance().getPackageManager();
                // A package without an installed app entry is skipped too, so onItemScanned sees
                // only entries that have both a size and a label.
                child.name = processInfo.getPackageInfo(ShareAllApplication.getInstance(), 0).applicationInfo.loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }
            mCallback.onItemScanned(child);
            children.add(child);
        }

        // Ascending sort by CacheItem.compareTo, then reverse: sizes 40, 120 and 80 come out as
        // 120, 80, 40.
        Collections.sort(children);
        Collections.reverse(children);
        mCallback.onScanCompleted(children);

        return null;
    }
}
