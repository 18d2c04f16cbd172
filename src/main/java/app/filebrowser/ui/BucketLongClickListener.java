/*
 * Accepts a long press on a video folder tile without acting on it, returning true to report the
 * event as handled.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

public class BucketLongClickListener implements AdapterView.OnItemLongClickListener {

    public final BucketGridFragment fragment;

    public BucketLongClickListener(BucketGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return true;
    }
}
