package app.filebrowser.view;

import android.view.View;

import java.io.File;

/** FileClickListener class used for callback when user click on a view in a file list*/
public class FileClickListener implements View.OnClickListener {
	public final File clickedFile;
	public final SelectableFileAdapter adapter;

	public FileClickListener(SelectableFileAdapter adapter, File clickedFile){
		this.adapter = adapter;
		this.clickedFile = clickedFile;
	}

	@Override
	public void onClick(View v){
		// fileActionCallback must be set. SelectableFileAdapter attaches this listener only when
		// it is.
		adapter.fileActionCallback.onFileAction(clickedFile);
	}
}
