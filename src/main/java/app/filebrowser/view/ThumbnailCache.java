package app.filebrowser.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.io.File;

/** ThumbnailCache class is a file thumbnail to decoded thumbnail Bitmap*/
public class ThumbnailCache extends LruCache<File, Bitmap> {

	/** max cache size is 24MB*/
	public ThumbnailCache(){
		// 24 * 1024 * 1024 = 25165824 bytes, counted by sizeOf.
		this(24 * 1024 * 1024);
	}

	public ThumbnailCache(int maxSize){
		super(maxSize);
	}

	@Override
	public int sizeOf(File key, Bitmap value){
		// Counts bitmap bytes so the limit is a memory size, not an entry count.
		return value.getByteCount();
	}

}
