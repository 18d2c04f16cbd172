/*
 * Handles a long press in the grouped received files list: it looks up the pressed MediaInfo and
 * passes it, together with the view, to the activity's onMediaItemClick.
 */
package app.listeners;

import android.view.View;

import com.cytezo.shareall.activity.ReceivedFilesActivityNew;

import app.filefetch.MediaInfo;
import app.media.adapter.SearchAdapter;

import java.util.List;

public class ReceivedFilesItemClickListener2 implements SearchAdapter.OnItemLongClickListener {

    public final ReceivedFilesLoadListener parent;
    /**
     * This is the outer list of groups, each an inner list of MediaInfo, indexed by group position
     * and then by item position. It is the same list the adapter was built from.
     */
    public final List data;

    public ReceivedFilesItemClickListener2(ReceivedFilesLoadListener parent,
                                           List data){
        this.parent = parent;
        this.data = data;
    }

    @Override
    public void onItemLongClick(View view, int groupPosition, int position, int viewType, long id) {
        MediaInfo item = (MediaInfo) ((List)data.get(groupPosition)).get(position);
        parent.activity.onMediaItemClick(item, view);
    }
}
