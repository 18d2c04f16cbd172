/*
 * Models one scan result entry, an app or process with its size in mSize, selection and deletion
 * flags, and optional child entries for grouping.
 */
package app.firebase.scan.model;

import com.google.android.gms.common.util.Predicate;
import com.m24apps.sharefile.R;
import com.cytezo.shareall.ShareAllApplication;

import java.util.ArrayList;

public class CacheItem implements Comparable<CacheItem>, Predicate<CacheItem> {

    public ArrayList<CacheItem> children = new ArrayList<>();
    public String packageName;
    public long mSize;
    public boolean isProcess = false;
    public boolean isDeletable = true;
    public boolean isSelected = true;
    public String name;
    public String path;

    /**
     * Tests the argument's isSelected flag, not this item's, so one instance can filter any list
     * of entries.
     */
    @Override
    public boolean apply(CacheItem item) {
        return item.isSelected;
    }

    /**
     * Orders by mSize ascending, except that an entry named with the localized system cache string
     * compares as greater; for example sizes 10 and 20 give -1.
     */
    @Override
    public int compareTo(CacheItem cacheItem) {
        String systemCache = ShareAllApplication.getInstance().getString(R.string.system_cache);
        if (name != null && (name.equals(systemCache))) {
            return 1;
        }
        if (cacheItem.name != null && (cacheItem.name.equals(systemCache))) {
            return -1;
        }
        if (mSize > cacheItem.mSize) {
            return 1;
        }
        if (mSize < cacheItem.mSize) {
            return -1;
        }
        return 0;

    }
}
