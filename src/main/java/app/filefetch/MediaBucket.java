/*
 * Describes one media folder (bucket) shown in a grid: its id, display title, a path used for the
 * thumbnail and selection check, and an item count; identity rests on the id alone.
 */
package app.filefetch;

public class MediaBucket {
    public String title;
    public  String path = null;
    public long dateValue;
    public int count;

    public int id;
    public boolean status = false;

    public MediaBucket(int id, String title, String path, boolean z) {
        this.id = id;
        // A null title becomes "" so the adapter can set it on a TextView directly; count and
        // dateValue are left at 0 until callers fill them in.
        this.title = emptyIfNull(title);
        this.path = path;
    }
    public static String emptyIfNull(String str) {
        return str == null ? "" : str;
    }



    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MediaBucket)) {
            return false;
        }
        MediaBucket bucketEntry = (MediaBucket) obj;
        // Two buckets with the same id are equal even if title, path or count differ, which keeps
        // list and set lookups keyed by bucket id; hashCode returns the id to match.
        if (this.id == bucketEntry.id) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.id;
    }
}
