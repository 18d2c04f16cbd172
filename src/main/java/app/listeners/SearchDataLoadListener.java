/*
 * Fills SearchActivityNew's results grid once grouped search data arrives. It hides the progress
 * dialog, then either shows the no data text or builds a SearchGridAdapter. That adapter gets a
 * select listener for taps and an options listener for long presses, both over the same grouped
 * list, and is then attached to the activity's list.
 */
package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.m24apps.sharefile.R;
import com.cytezo.shareall.activity.SearchActivityNew;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;
import app.media.adapter.SearchGridAdapter;

import java.util.List;

public class SearchDataLoadListener implements FileFetchTask.CategorizedResultListener {

    public final SearchActivityNew activity;
    public final GridLayoutManager layoutManager;

    public SearchDataLoadListener(SearchActivityNew activity, GridLayoutManager layoutManager){
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    /**
     * Flat results are ignored here.
     */
    @Override
    public void onResults(int count, List<MediaInfo> data, String key, List<MediaInfo> histories) {
    }


    @Override
    public void onGroupedResults(int count,
                                 List<String> keys,
                                 List<List<MediaInfo>> data) {
        activity.hideProgressDialog();
        // keys is read only when data is non-empty, so a null keys list with data present throws a
        // NullPointerException. An empty keys list counts as no data even when data has groups.
        if(data == null || data.size() == 0 || keys.size() == 0){
            activity.findViewById(R.id.txt_nodata).setVisibility(View.VISIBLE);
        }
        else {
            SearchActivityNew.setAdapter(activity, new SearchGridAdapter(activity, keys, data));
            SearchActivityNew.adapterOf(activity).setItemClickListener(new SearchItemSelectListener(this, data));
            SearchActivityNew.adapterOf(activity).setItemLongClickListener(new SearchItemClickListener(this, data));

            int total = 0;
            for(List<MediaInfo> li: data){
                total += li.size();
            }

            // The grid layout manager is set on the adapter before the adapter is attached to the
            // list.
            SearchActivityNew.adapterOf(activity).setGridLayoutManager(layoutManager);
            SearchActivityNew.listOf(activity).setAdapter(SearchActivityNew.adapterOf(activity));
        }
    }
}
