/*
 * Adds a tapped file to the host's selection through SendActivity.add with its path and MediaInfo,
 * then redraws only that row so its state updates.
 */
package app.filebrowser.ui;

import android.view.View;
import android.widget.AdapterView;

import app.filefetch.MediaInfo;

import com.cytezo.shareall.activity.SendActivity;

public class DownloadClickListener implements AdapterView.OnItemClickListener {
    public final DownloadListFragment fragment;

    public DownloadClickListener(DownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The host must be a SendActivity, or the cast below throws ClassCastException.
        MediaInfo info = fragment.mAdapter.getItem(position);
        ((SendActivity)fragment.getActivity()).add(info.getPath(), info);
        fragment.mAdapter.notifyItemChanged(position);
    }
}
