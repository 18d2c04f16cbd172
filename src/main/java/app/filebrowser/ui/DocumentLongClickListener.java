/*
 * Turns a long press on a file row into the fragment's Open/Details dialog for that position and
 * reports the press as handled.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

public class DocumentLongClickListener implements AdapterView.OnItemLongClickListener {

    public final DocumentListFragment fragment;

    public DocumentLongClickListener(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showOptionsDialog(position);
        return true;
    }
}
