package app.image.thumbs;

import android.graphics.Bitmap;
import android.util.LruCache;

public class ThumbnailLruCache extends LruCache<String, Bitmap> {

    public final ThumbnailCache thumbnailCache;

    public ThumbnailLruCache(ThumbnailCache thumbnailCache, int maxSize) {
        super(maxSize);
        this.thumbnailCache = thumbnailCache;
    }

    /**
     * Charges 4 bytes per pixel, so a 96x96 thumbnail counts 36,864 against maxSize; maxSize must
     * therefore be in bytes.
     */
    @Override
    public int sizeOf(String key, Bitmap value) {
        // The cache size will be measured in bytes rather than number of items.
        return value.getHeight() * value.getWidth() * 4;
    }
}
