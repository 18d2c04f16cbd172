package app.firebase.scan.task;

import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

import app.firebase.scan.listener.ScanListener;
import app.firebase.scan.model.CacheItem;

/**
 * Walks external storage for leftover .apk, .log and .tmp/.temp files. Each file found is reported
 * to onItemScanned; at the end onScanCompleted gets one item per type that has files, whose
 * children are the files and whose mSize is their sum.
 */
public class TmpScanTask extends AsyncTask<Void, Void, Void> {

    public final ScanListener mCallback;
    public final CacheItem apkItem = new CacheItem();
    public final CacheItem logItem = new CacheItem();
    public final CacheItem tmpItem = new CacheItem();

    public TmpScanTask(ScanListener callback) {
        mCallback = callback;
    }

    @Override
    public Void doInBackground(Void... params) {
        mCallback.onBegin();
        scan(Environment.getExternalStorageDirectory());
        ArrayList<CacheItem> result = new ArrayList<>();
        for (CacheItem item : new CacheItem[]{apkItem, logItem, tmpItem}) {
            if (!item.children.isEmpty()) {
                result.add(item);
            }
        }
        mCallback.onScanCompleted(result);
        return null;
    }

    public final void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String name = file.getName();
            CacheItem group;
            if (name.endsWith(".apk")) {
                group = apkItem;
            } else if (name.endsWith(".log")) {
                group = logItem;
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                group = tmpItem;
            } else {
                continue;
            }
            CacheItem child = new CacheItem();
            child.path = file.getAbsolutePath();
            child.name = name;
            child.mSize = file.length();
            // Shown as a level-1 row and counted in the selected size.
            child.isProcess = true;
            child.isDeletable = false;
            group.children.add(child);
            group.mSize += child.mSize;
            mCallback.onItemScanned(child);
        }
    }
}
