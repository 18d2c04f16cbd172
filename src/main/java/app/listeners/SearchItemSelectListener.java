/*
 * Handles a tap on a search result by passing the item's path to the activity's add. It then shows
 * or hides the item's check mark according to what isPathSelected reports.
 */
package app.listeners;

import android.view.View;

import com.m24apps.sharefile.R;

import app.filefetch.MediaInfo;
import app.media.adapter.SearchGridAdapter;

import java.util.List;

public class SearchItemSelectListener implements SearchGridAdapter.OnItemClickListener {

    public final SearchDataLoadListener parent;
    public final List data;

    public SearchItemSelectListener(SearchDataLoadListener parent,
                                    List data){
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onItemClick(View view, int groupPosition, int position, int viewType, long id) {
        MediaInfo item = (MediaInfo) ((List)data.get(groupPosition)).get(position);
        parent.activity.add(item.getPath());
        View selectView = view.findViewById(R.id.checkTextViewFromMediaChooserGridItemRowView);
        // The mark follows the activity's selection state after add, not an assumption about what
        // add did, so repeated taps stay in step with it.
        if(parent.activity.isPathSelected(item.getPath())){
            selectView.setVisibility(View.VISIBLE);
        }
        else {
            selectView.setVisibility(View.GONE);
        }
    }
}
