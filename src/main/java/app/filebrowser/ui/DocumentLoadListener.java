/*
 * Receives the fetch task's results for DocumentListFragment: an empty list reveals the
 * empty-state text, the list is always handed to the adapter, and the progress bar is hidden. Only
 * results is read; type, title and others are ignored.
 */
package app.filebrowser.ui;

import android.view.View;

import java.util.List;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

public class DocumentLoadListener implements FileFetchTask.ResultListener {

    public final DocumentListFragment fragment;

    public DocumentLoadListener(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResults(int type, List<MediaInfo> results,
                          String title, List<MediaInfo> others) {
        if (results.size() == 0) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
        fragment.mAdapter.setList(results);
        fragment.progressBar.setVisibility(View.GONE);
    }
}
