package app.filebrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;

/** IconCache class is a file type to icon cache*/
public class IconCache extends LruCache<String, Bitmap> {
	public Bitmap defaultIcon = null;
	public final Context context;

	public IconCache(Context context){
		// The budget is in bitmap bytes, because sizeOf counts bytes: 5 * 1024 * 1024 = 5242880.
		super(5 * 1024 * 1024);
		this.context = context;
	}

	@Override
	public int sizeOf(String key, Bitmap value){
		return value.getByteCount();
	}

	/** return the default icon if cannot be determined any file type
	 * @return bitmap*/
	public Bitmap getDefaultIcon(){
		if (defaultIcon == null)
			defaultIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.fmanager_icon_file);

		return defaultIcon;
	}

	/** return a bitmap from a file, keep in cache for later use*/
	public Bitmap getIcon(File f){
		// Icons are cached per MIME type, so all files of the same type share one bitmap.
		String mimeType = FileUtils.getMimeType(f);
		if (mimeType == null) return getDefaultIcon();

		Bitmap b = get(mimeType);
		if (b == null) b = FileUtils.createFileIcon(f, context, false);

		// A put on a hit also refreshes its recency.
		put(mimeType, b);
		return b;
	}
}
