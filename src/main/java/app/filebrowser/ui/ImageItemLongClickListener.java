/*
 * Long-pressing a DocsFragment row opens its options dialog for that position; returning true
 * consumes the event, so no ordinary click follows.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

public class ImageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final DocsFragment fragment;

    public ImageItemLongClickListener(DocsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.showOptionsDialog(position, view);
        return true;
    }
}
