/*
 * Receives FileFetchTask results for MediaGridFragment: shows the empty text when the group list
 * is empty, hands the list to the adapter and hides the progress bar. The extra and children
 * arguments are not used here.
 */
package app.filebrowser.ui;

import android.view.View;

import java.util.List;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

public class MediaLoadListener implements FileFetchTask.ResultListener {
	
	public final MediaGridFragment this$0;
	


	
	public MediaLoadListener(MediaGridFragment p1)
	{

		this$0=p1;
		

	}

	@Override
	public void onResults(int res, List<MediaInfo> grouplist, String extra, List<MediaInfo> children) {
		if(grouplist.size()==0){
			MediaGridFragment.getNoDataText(this$0).setVisibility(View.VISIBLE);
		}

		MediaGridFragment.getAdapter(this$0).setList(grouplist);
		MediaGridFragment.getProgressBar(this$0).setVisibility(View.GONE);
	}



}
