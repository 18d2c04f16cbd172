/*
 * Forwards a long press in a MediaTabFragment list to the static MediaTabFragment.showOptionsFor
 * with the fragment, position and pressed view, and reports the press as handled.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

public class GroupLongClickListener implements AdapterView.OnItemLongClickListener {

    public final MediaTabFragment fragment;

    public GroupLongClickListener(MediaTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        MediaTabFragment.showOptionsFor(fragment, position, view);
        return true;
    }
}
