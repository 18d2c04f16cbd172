/*
 * Receives the media fetch results for MediaTabFragment, hands them to its adapter and hides the
 * progress bar.
 */
package app.filebrowser.ui;

import android.view.View;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.util.List;

public class MediaLoadCallback implements FileFetchTask.ResultListener {
    public final MediaTabFragment fragment;

    public MediaLoadCallback(MediaTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResults(int filesContainsType, List<MediaInfo> results, String path, List<MediaInfo> bucketfile) {
        // results is read without a null check; an empty list still reaches the adapter, so the
        // empty message shows over an empty list.
        if (results.size() == 0) {
            fragment.emptyTextOf(fragment).setVisibility(View.VISIBLE);
        }
        fragment.adapterOf(fragment).setList(results);
        fragment.progressBarOf(fragment).setVisibility(View.GONE);
    }
}
