/*
 * Records a tapped grid item with the hosting activity by passing its path and item to that
 * activity's add method, then sets the cell's check mark to match the activity's selection state.
 * Only MainActivityV2 and SendActivity hosts are handled; under any other activity a tap does
 * nothing.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.MainActivityV2;
import com.cytezo.shareall.activity.SendActivity;

import app.filefetch.MediaInfo;

public class MediaClickListener implements AdapterView.OnItemClickListener {

	public final MediaGridFragment this$0;
	 public MediaClickListener(MediaGridFragment p1)
	{
		this$0=p1;

	}
	
	@Override
	public void onItemClick(AdapterView<?> p1, View p2,int p3, long p4) {
		MediaInfo item = MediaGridFragment.getAdapter(this$0).getItem(p3);

		// The check mark comes from isSelectedPath after add, not from add's result, so it shows
		// the selection state whether add returned true or false; animate runs only when add
		// returns true.
		if (this$0.getActivity() instanceof MainActivityV2) {
			if( (((MainActivityV2) this$0.getActivity())).add(item.getPath(), item)) {
				(((MainActivityV2) this$0.getActivity())).animate(p2);
			}
			

			View viewById = p2.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);


				if ( (((MainActivityV2) this$0.getActivity())).isSelectedPath(item.getPath()) ) {
					viewById.setVisibility(View.VISIBLE);
				}else {
					viewById.setVisibility(View.GONE);
				}
		}else if (this$0.getActivity() instanceof SendActivity) {
			if( (((SendActivity) this$0.getActivity())).add(item.getPath(), item)) {
				(((SendActivity) this$0.getActivity())).animate(p2);
			}


			View viewById = p2.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);


			if ( (((SendActivity) this$0.getActivity())).isFileSelectedByPath(item.getPath()) ) {
				viewById.setVisibility(View.VISIBLE);
			}else {
				viewById.setVisibility(View.GONE);
			}
		}

	    

	
	}
	
	
}
