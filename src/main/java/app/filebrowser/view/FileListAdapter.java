package app.filebrowser.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.fmanager.utils.FileUtils;

import java.io.File;
import java.util.List;

/** FileListAdapter class is an adapter to render a file list in a ListView*/
public class FileListAdapter extends BaseFileAdapter<File> {
	public final int layoutId;
	public final IconCache iconCache;

	public FileListAdapter(Context context, int layoutId, List<File> files, IconCache iconCache){
		super(context, layoutId, files);

		this.layoutId = layoutId;
		this.iconCache = iconCache;
	}

	/** get layout resource from position
	 * 
	 * @param pos
	 * @return layout resource*/
	public int getLayoutResource(int pos){
		// Subclasses override this to pick a layout per position; createView inflates whatever it
		// returns.
		return layoutId;
	}

	/** create a view from a specified position
	 * 
	 * @param pos the position to retrieve list information
	 * @param parent parent view to create the view, can be null
	 * @return newly created view*/
	public View createView(int pos, ViewGroup parent){
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// attachToRoot is false: parent only supplies layout params, and the list view adds the
		// row itself.
		View inflatedView = inflater.inflate(getLayoutResource(pos), parent, false);
		// The holder is kept as the tag so getView can reuse it when the row is recycled.
		inflatedView.setTag(new ViewHolder(inflatedView));
		applyFont(inflatedView);

		return inflatedView;
	}

	@Override
	public View getView(int pos, View convView, ViewGroup parent){
		// Recycled rows skip inflation and keep the holder and font from when they were created.
		if (convView == null) convView = createView(pos, parent);

		ViewHolder vh = (ViewHolder)convView.getTag();
		File file = getItem(pos);

		TextView tvFileName = vh.findView(R.id.tvFileName);
		TextView tvFileDetails = vh.findView(R.id.tvFileDetails);
		ImageView iconView = vh.findView(R.id.imgFileIcon);

		tvFileName.setText(file.getName());
		if (file.isDirectory()){
			// Children are counted on every bind.
			int numChildren = FileUtils.countChildren(file);
			if (numChildren == 0) tvFileDetails.setText(R.string.folder_empty);
			else tvFileDetails.setText(getContext().getString(R.string.folder, numChildren));

			iconView.setImageResource(FileUtils.getFileIconRes(file));
		}
		else{
			try{
				tvFileDetails.setText(getContext().getString(R.string.size_s, FileUtils.getFormattedSize(file)));
			}
			catch (Exception e){
				e.printStackTrace();
				// If formatting the string resource fails, the bare size is shown instead.
				tvFileDetails.setText(FileUtils.getFormattedSize(file));
			}
			iconView.setImageBitmap(iconCache.getIcon(file));
		}

		return convView;
	}
}
