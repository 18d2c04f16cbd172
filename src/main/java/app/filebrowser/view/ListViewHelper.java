package app.filebrowser.view;

import android.app.Activity;
import android.widget.AbsListView;

/** ListViewHelper class is a helper to ListView*/
public class ListViewHelper {

	/**
	 * Leaves both the list view and the activity unchanged.
	 */
	public static void setupListView(AbsListView listView, Activity context){
	}
}
