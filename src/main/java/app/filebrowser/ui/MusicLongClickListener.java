/*
 * Opens the play/details dialog for the long-pressed row through MusicFragment, and returns true
 * to mark the long press as handled.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

public class MusicLongClickListener implements AdapterView.OnItemLongClickListener {
    public final MusicFragment fragment;

    public MusicLongClickListener(MusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        MusicFragment.showItemOptions(fragment, i, view);
        return true;
    }
}
