/*
 * Shows each file as a card whose layout depends on a per-position view type that is computed once
 * and kept in viewTypes. Directories, image, video and audio files get a thumbnail, taken from
 * ThumbnailCache or decoded in the background by a ThumbnailLoadTask; text files show up to their
 * first 1000 characters. cardImageTasks maps each ImageView to the task drawing into it, so a
 * recycled view is first detached from its old task. The card background follows the selection set
 * kept by SelectableFileAdapter.
 */
package app.filebrowser.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** CardFileAdapter class is an extension to SelectableFileAdapter,
 * since CardFileAdapter provide all SelectableFileAdapter features include
 * the capability to show the card view with the text contents or image contents*/
public class CardFileAdapter extends SelectableFileAdapter {
	public int[] viewTypes;
	public final ThumbnailCache thumbnailCache;
	public Map<ImageView, ThumbnailLoadTask> cardImageTasks = new HashMap<>();
	public Map<File, ThumbnailLoadTask> pendingTasks = new HashMap<>();

	@SuppressLint("UseSparseArrays")
	public CardFileAdapter(Context context, List<File> files, ThumbnailCache thumbnailCache, IconCache iconCache){
		super(context, R.layout.fmanager_list_item_file_card_image, files, iconCache);
		this.thumbnailCache = thumbnailCache;

		// One slot per file present at construction; -1 marks a position whose type has not been
		// computed yet.
		viewTypes = new int[files.size()];
		for (int i = 0; i < viewTypes.length; i++)
			viewTypes[i] = -1;
	}

	@Override
	public int getLayoutResource(int pos){
		int vt = getItemViewType(pos);
		// Types 1 and 3 use the image card layout passed to the superclass constructor, type 2 the
		// text card, and type 0 the plain card.
		switch (vt){
			case 1:
			case 3:
				return super.getLayoutResource(pos);
			case 2:
				return R.layout.fmanager_list_item_file_card_text;
			default:
				return R.layout.fmanager_list_item_file_card;
		}
	}

	@Override
	public int getViewTypeCount(){
		// Must cover the four values 0 to 3 from getItemViewType, because ListView only hands back
		// a recycled view of the same type.
		return 4;
	}

	@Override
	public int getItemViewType(int pos){
		// Memoised, so the MIME lookup runs once per position.
		if (viewTypes[pos] != -1) return viewTypes[pos];

		// 0: default
		// 1: image
		// 2: text
		// 3: audio
		File file = getItem(pos);
		int viewType = 0;
		if (file.isDirectory())
			viewType = 1;
		else{
			// For example, "audio/mpeg" gives 3, "text/plain" gives 2, and a type matching no
			// prefix stays 0.
			String mimeType = FileUtils.getMimeType(file);
			if (mimeType.startsWith("image/") || mimeType.startsWith("video/"))
				viewType = 1;
			else if (mimeType.startsWith("audio/"))
				viewType = 3;
			else if (mimeType.startsWith("text/"))
				viewType = 2;
		}

		viewTypes[pos] = viewType;
		return viewType;
	}

	@Override
	public View getView(final int pos, View convView, ViewGroup parent){
		View ret = super.getView(pos, convView, parent);
		ViewHolder vh = (ViewHolder)ret.getTag();
		File file = getItem(pos);

		switch (getItemViewType(pos)){
			case 1:
			case 3:
				// load thumbnail
				ImageView imgFileContent = vh.findView(R.id.imgFileContent);
				// detach the previous task from this view
				if (cardImageTasks.containsKey(imgFileContent)){
					// Clearing the task's target keeps it from drawing an old file's bitmap into a
					// view now showing another file; the task still fills the cache when done.
					cardImageTasks.get(imgFileContent).showPlaceholder(null);
					cardImageTasks.remove(imgFileContent);
				}
				if (thumbnailCache.get(file) != null) imgFileContent.setImageBitmap(thumbnailCache.get(file));
				else{
					// A waiting task for this file is reattached to the view instead of starting a
					// second decode.
					if (pendingTasks.containsKey(file)){
						ThumbnailLoadTask task = pendingTasks.get(file);
						task.showPlaceholder(imgFileContent);
						cardImageTasks.put(imgFileContent, task);
						pendingTasks.remove(file);
					}
					else{
						//start task
						ThumbnailLoadTask task = new ThumbnailLoadTask(imgFileContent, thumbnailCache);
						// The thread pool lets several thumbnails load in parallel rather than one
						// after another.
						task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
						cardImageTasks.put(imgFileContent, task);
					}
				}
				break;
			case 2:
				TextView text = vh.findView(R.id.tvFileContent);
				try{
					//read the first 1000 characters of the text
					FileReader fr = new FileReader(file);
					// A single read call may return fewer than 1000 characters.
					char[] str = new char[1000];
					int r;
					try{
						r = fr.read(str);
					}
					finally{
						// Closing in finally frees the reader even when read throws.
						fr.close();
					}
					// read returns -1 for an empty file
					if (r < 0) r = 0;

					// The text goes through Html.fromHtml, so markup in the file is interpreted.
					text.setText(Html.fromHtml(new String(str, 0, r)));
				}
				catch (FileNotFoundException e){
					e.printStackTrace();
					text.setText("");
				}
				catch (IOException e){
					e.printStackTrace();
					text.setText("");
				}
				break;
		}

		//check selected status, update UI
		View vLayoutCard = vh.findView(R.id.layoutCard);
		if (isSelected(file)) vLayoutCard.setBackgroundResource(R.drawable.fmanager_selector_card_selected);
		else vLayoutCard.setBackgroundResource(R.drawable.fmanager_selector_card);

		ret.setBackgroundResource(R.color.color_window_background);

		return ret;
	}
}
