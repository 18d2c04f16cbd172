/*
 * Receives grouped file results for ReceivedFilesActivityNew and builds its list. It stores the
 * data on the activity and hides the progress dialog. It then either shows a no data toast or
 * creates a SearchAdapter. The click and long click listeners wired to that adapter share the same
 * grouped list and the held grid layout manager.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.ReceivedFilesActivityNew;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.SearchAdapter;

import java.util.List;

public class ReceivedFilesLoadListener implements FileFetchTask.CategorizedResultListener {

    public final ReceivedFilesActivityNew activity;
    public final GridLayoutManager layoutManager;

    public ReceivedFilesLoadListener(ReceivedFilesActivityNew activity, GridLayoutManager layoutManager){
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onGroupedResults(int count,
                                 List<String> keys,
                                 List<List<MediaInfo>> data) {
        // The data is stored before the empty check, so a null or empty result also replaces the
        // activity's data.
        activity.data = data;
        activity.hideProgressDialog();
        if(data == null || data.size() == 0){
            activity.showToast(R.string.no_data);
        }
        else{
            activity.mAdapter = new SearchAdapter(activity, keys, data);
            activity.mAdapter.setOnItemClickListener(new ReceivedFilesItemClickListener(this, data));
            activity.mAdapter.setOnItemLongClickListener(new ReceivedFilesItemClickListener2(this, data));
            activity.mAdapter.setGridLayoutManager(layoutManager);
            activity.list.setAdapter(activity.mAdapter);
        }
    }

    /**
     * Flat results are ignored; only grouped results fill the list.
     */
    @Override
    public void onResults(int count, List<MediaInfo> data, String key, List<MediaInfo> histories) {}
}
