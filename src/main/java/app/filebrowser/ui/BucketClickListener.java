/*
 * Reports a tap on a video folder tile to the fragment's ResultListener as result code 2 with that
 * folder's title.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import app.filefetch.MediaBucket;

public class BucketClickListener implements AdapterView.OnItemClickListener {
    public final BucketGridFragment fragment;

    public BucketClickListener(BucketGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        MediaBucket vb = fragment.mAdapter.getItem(position);
        // The listener is set in the fragment's onAttach; when it is absent the tap is ignored.
        if (fragment.bucketClickListener != null) {
            fragment.bucketClickListener.onResult(2, vb.title);
        }
    }
}
