package app.cache;

import android.content.Context;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.format.Formatter;

import com.cytezo.shareall.ShareAllApplication;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.firebase.scan.model.CacheItem;

/**
 * Size formatting and the delete and cache-clear steps of the junk and cache cleaners. The clean
 * steps report to the cleaner's handler: 4352 when the cache clear is done, 4354 when the files
 * are deleted.
 */
public class FileSizeUtils {

    public static String formatShortFileSize(Context context, long size) {
        return Formatter.formatShortFileSize(context, size);
    }

    /**
     * Deletes the file or folder at path, a folder with everything under it. A path that does not
     * exist is left alone.
     */
    public static void deleteFile(String path) {
        deleteRecursive(new File(path));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        file.delete();
    }

    /**
     * Asks the package manager to free storage, which drops every app's cache, through the hidden
     * freeStorageAndNotify. Its observer posts 4352; when the call cannot be made (the method is
     * hidden and needs CLEAR_APP_CACHE) 4352 is posted at once, so the clean still completes.
     */
    public static void clearCache(Handler handler) {
        PackageManager pm = ShareAllApplication.getInstance().getPackageManager();
        ClearCacheObserver observer = new ClearCacheObserver(handler);
        try {
            Method method = pm.getClass().getMethod("freeStorageAndNotify", String.class, long.class,
                    IPackageDataObserver.class);
            method.invoke(pm, null, Long.MAX_VALUE, observer);
        } catch (Exception e) {
            try {
                Method method = pm.getClass().getMethod("freeStorageAndNotify", long.class,
                        IPackageDataObserver.class);
                method.invoke(pm, Long.MAX_VALUE, observer);
            } catch (Exception e2) {
                handler.obtainMessage(4352).sendToTarget();
            }
        }
    }

    /**
     * Deletes each item's file, then posts 4354.
     */
    public static void cleanFiles(ArrayList<CacheItem> items, Handler handler) {
        for (CacheItem item : items) {
            deleteFile(item.path);
        }
        handler.obtainMessage(4354).sendToTarget();
    }
}
