/*
 * Lazily creates a single shared holder, so every caller reaches the same thumbnail cache slot.
 */
package app.image.thumbs;

public class CacheHolder {

    public static CacheHolder sInstance;
    public ThumbnailCache mCache;

    public static CacheHolder getInstance() {
        if (sInstance == null) {
            sInstance = new CacheHolder();
        }
        return sInstance;
    }
}
