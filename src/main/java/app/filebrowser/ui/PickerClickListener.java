/*
 * Reports a tapped bucket to BucketListFragment's listener. It reads the MediaBucket at the tapped
 * position and calls onResult with code 1 and the bucket title, and does nothing when no listener
 * is set.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import app.filefetch.MediaBucket;

public class PickerClickListener implements AdapterView.OnItemClickListener {

	public final BucketListFragment this$0;
	
	public PickerClickListener(BucketListFragment p1)
	{
		this$0=p1;
		
		 
	}

	 
	@Override
	public void onItemClick(AdapterView<?> p1, View p2, int p3, long p4) {
		 
			MediaBucket item = BucketListFragment.getAdapter(this$0).getItem(p3);

			if (BucketListFragment.getListener(this$0)!=null)
				BucketListFragment.getListener(this$0).onResult(1,item.title);

		}
	 
	
}
