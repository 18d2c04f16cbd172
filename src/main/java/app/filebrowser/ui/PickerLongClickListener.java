/*
 * Takes long presses on the bucket list without acting on them, returning true so that each press
 * counts as handled.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

public class PickerLongClickListener implements AdapterView.OnItemLongClickListener {

	public final BucketListFragment this$0;
	
	public PickerLongClickListener(BucketListFragment p1)
	{
		this$0=p1;
		
		 
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> p1, View p2, int p3, long p4) {
		
		return true;
		
	}
	 
}
