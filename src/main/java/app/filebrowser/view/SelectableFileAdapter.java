package app.filebrowser.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.SendActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** SelectableFileAdapter class is an extension to FileListAdapter,
 * since SelectableFileAdapter provide all FileListAdapter features include
 * the capability to select the file*/
public class SelectableFileAdapter extends FileListAdapter {
	/**
	 * null means nothing is selected, and isSelected then returns false for every file.
	 */
	public Set<File> selectedFiles = null;
	public CheckedChangeCallback checkedChangeCallback;
	/**
	 * Stays null unless set. While it is null, getView attaches no icon click handler.
	 */
	public FileActionCallback fileActionCallback = null;
	public AdapterView.OnItemClickListener itemClickListener;

	public SelectableFileAdapter(Context context, int layoutId, List<File> files, IconCache iconCache){
		super(context, layoutId, files, iconCache);
	}

	public SelectableFileAdapter(Context context, List<File> files, IconCache iconCache){
		super(context, R.layout.fmanager_list_item_file, files, iconCache);
	}

	public SelectableFileAdapter(Context context, IconCache iconCache){
		this(context, new ArrayList<File>(0), iconCache);
	}

	/** is a file selected?
	 * 
	 * @param f the file to check
	 * @return true if file is selected*/
	public boolean isSelected(File f){
		return selectedFiles != null && selectedFiles.contains(f);
	}

	public void setFileActionCallback(FileActionCallback fileActionCallback){
		this.fileActionCallback = fileActionCallback;
	}

	/** convert check callbacks, and notify high level callback*/
	public final void notifyCheckChanged(CompoundButton buttonView, boolean isChecked, int pos, ImageView imgview){
		// checkedChangeCallback must be set before any checkbox changes, or this call throws.
		checkedChangeCallback.onItemChecked(buttonView, isChecked, pos, imgview);
	}

	/** set the selected files, selected file will be displayed as selected in this configuration
	 * *must set after create this object if you want to keep file selected status*
	 * 
	 * @param selectedFiles file set that selected*/
	public void setSelectedFiles(Set<File> selectedFiles){
		this.selectedFiles = selectedFiles;
	}

	@Override
	public View getView(final int pos, View convView, ViewGroup parent){
		// super binds the name, details and icon; this override then overlays the selection state.
		View ret = super.getView(pos, convView, parent);

		final File file = getItem(pos);
		ViewHolder vh = (ViewHolder)ret.getTag();
		final ImageView imgFileIcon = vh.findView(R.id.imgFileIcon);
		final CheckBox checkBox = vh.findView(R.id.checkoxSelected);
		final RelativeLayout llMain = vh.findView(R.id.layout_item);

		// Selection here comes from SendActivity, not selectedFiles; in any other context every
		// row shows as unselected.
		if (getContext() instanceof SendActivity &&
		        (((SendActivity)getContext()).isFileSelected(file) || ((SendActivity)getContext()).isFolderSelected(file))){
			if (file.isDirectory()){
				Log.e("folder_selection_list", "selected - folder - " + file.getAbsolutePath());
				// Selected folders only get the folder icon; selected files also change their
				// background.
				imgFileIcon.setImageResource(R.drawable.fmanager_icon_folder);
			}
			else{
				Log.e("folder_selection_list", "selected - file - " + file.getAbsolutePath());
				ret.setBackgroundResource(R.drawable.fmanager_selector_list_item_selected);
				imgFileIcon.setImageResource(R.drawable.fmanager_icon_selected);
			}

			// update UI
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(true);
		}
		else{
			Log.e("folder_selection_list", "unselected - path - " + file.getAbsolutePath());
			ret.setBackgroundResource(R.drawable.fmanager_selector_list_item);
			// Cleared for the same reason as in the selected branch.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(false);
		}

		// set handler
		if (fileActionCallback != null){
			imgFileIcon.setBackgroundResource(R.drawable.fmanager_selector_list_item);
			imgFileIcon.setOnClickListener(new FileClickListener(this, file));
		}

		// Set after the checked state is restored, so it fires only on later user changes.
		checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
			//update UI
			Log.e("click_test", "onCheckChangeListener");
			// Setting the state it already has does not fire the listener again.
			checkBox.setChecked(isChecked);

			//callback
			notifyCheckChanged(buttonView, isChecked, pos, imgFileIcon);
		});

		llMain.setOnClickListener(view -> {
			Log.e("click_test", "setOnClickListener");
			// itemClickListener must be set before a row is clicked. Parent is passed as null and
			// id as 0.
			itemClickListener.onItemClick(null, ret, pos, 0);
		});

		return ret;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener){
		this.itemClickListener = itemClickListener;
	}

	public void setCheckedChangeCallback(CheckedChangeCallback checkedChangeCallback){
		this.checkedChangeCallback = checkedChangeCallback;
	}

	/** FileActionCallback interface is a callback interface when user
	 * click on the icon or image of a file in the view*/
	public static interface FileActionCallback {
		/** File Action callback - when user click on a file in the view
		 * or click on the icon/image (if it can be opened)
		 * 
		 * @param f file come from*/
		public void onFileAction(File f);
	}

	/** CheckedChangeCallback interface is a callback interface used when
	 * a checkbox in the view is trigger check or unschecked by the user*/
	public static interface CheckedChangeCallback {
		/** Callback handler for the check event
		 * 
		 * @param buttonView
		 * @param isChecked true if the item was checked
		 * @param pos the position of the list that triggers the event
		 * @param imgFileIcon*/
		public void onItemChecked(CompoundButton buttonView, boolean isChecked, int pos, ImageView imgFileIcon);
	}
}
