/*
 * Loads one file's thumbnail off the main thread, adds it to ThumbnailCache and shows it in the
 * current target view. The target can be swapped or set to null with showPlaceholder while the
 * task runs. A null result shows the error drawable instead.
 */
package app.filebrowser.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;

/** ThumbnailLoadTask class is an AsyncTask which reads a file and convert to a bitmap for later use*/
public class ThumbnailLoadTask extends AsyncTask<File, Void, Bitmap> {
	/**
	 * Set in doInBackground and used as the cache key when the result arrives.
	 */
	public File file;
	public final ThumbnailCache thumbnailCache;
	public ImageView imageView;

	public ThumbnailLoadTask(ImageView imageView, ThumbnailCache thumbnailCache){
		this.imageView = imageView;
		this.thumbnailCache = thumbnailCache;
	}

	public void showPlaceholder(ImageView imageView){
		// Passing null detaches the task, so it will not draw anything.
		this.imageView = imageView;

		if (this.imageView != null)
			this.imageView.setImageResource(R.drawable.fmanager_card_image_placeholder);
	}

	@Override
	public void onPostExecute(Bitmap result){
		super.onPostExecute(result);

		if (result == null){
			if (imageView != null) imageView.setImageResource(R.drawable.fmanager_card_image_error);
		}
		else{
			// Caching comes before the null check on imageView, so a detached task still fills the
			// cache.
			thumbnailCache.put(file, result);
			if (imageView != null) imageView.setImageBitmap(result);
		}
	}

	@Override
	public void onCancelled(Bitmap result){
		// A bitmap decoded before cancellation is kept rather than thrown away.
		if (result != null) thumbnailCache.put(file, result);
		super.onCancelled(result);
	}

	@Override
	public void onPreExecute(){
		super.onPreExecute();
		//show placeholder image
		if (imageView != null) imageView.setImageResource(R.drawable.fmanager_card_image_placeholder);
	}

	@Override
	public Bitmap doInBackground(File... params){
		//read the file
		file = params[0];
		try{
			// The cache is checked again because another task may have stored this file since this
			// one was scheduled.
			Bitmap b = thumbnailCache.get(file);
			return b != null ? b : FileUtils.getThumbnail(file);
		}
		catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
}
