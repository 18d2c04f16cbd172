/*
 * Opens the fragment's options dialog for a long-pressed grid item, passing its position and view,
 * and returns true to mark the long press as handled.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

public class MediaLongClickListener implements AdapterView.OnItemLongClickListener {

	public final MediaGridFragment this$0;
	
	 public MediaLongClickListener(MediaGridFragment p1)
	{
		this$0=p1;

	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> p1, View p2,int p3, long p4) {
		MediaGridFragment.openItemMenu(this$0,p3,p2);
		return true;
	}
	
	
}
