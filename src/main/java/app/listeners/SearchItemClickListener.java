/*
 * Looks up the long-pressed MediaInfo in the grouped search results and asks SearchActivityNew to
 * show its options.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.SearchActivityNew;

import app.filefetch.MediaInfo;
import app.media.adapter.SearchGridAdapter;

import java.util.List;

/**
 * Despite its name, this handles long clicks. It offers open or details for the pressed item.
 */
public class SearchItemClickListener implements SearchGridAdapter.OnItemLongClickListener {

    public final SearchDataLoadListener parent;
    /**
     * This is a raw list of groups, each an inner list of MediaInfo, indexed by group position and
     * then by item position.
     */
    public final List data;

    public SearchItemClickListener(SearchDataLoadListener parent,
                                   List data){
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onItemLongClick(View view,
                                int groupPosition,
                                int position,
                                int viewType,
                                long id) {
        // An index out of range throws IndexOutOfBoundsException, and an element that is not a
        // MediaInfo throws ClassCastException.
        MediaInfo item = (MediaInfo) ((List)data.get(groupPosition)).get(position);
        SearchActivityNew.accessShowOptions(parent.activity, item);
    }
}
