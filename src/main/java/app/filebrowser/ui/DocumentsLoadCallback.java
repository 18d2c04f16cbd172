/*
 * Second stage of the document load started by DocumentsPageCallback: appends its results to
 * DocsFragment's data list, then updates the list, the progress bar, the empty message and the
 * total count.
 */
package app.filebrowser.ui;

import android.view.View;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.util.List;

public class DocumentsLoadCallback implements FileFetchTask.ResultListener {
    public final DocumentsPageCallback pageCallback;

    public DocumentsLoadCallback(DocumentsPageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onResults(int filesContainsType, List<MediaInfo> results, String path, List<MediaInfo> bucketfile) {
        // If either results or the data list is null, nothing changes and the progress bar stays
        // visible.
        if (results != null && pageCallback.loadListener.docsFragment.data !=null) {
            pageCallback.loadListener.docsFragment.data.addAll(results);
            // The size is checked after appending, so the empty message appears only when both
            // stages found nothing; otherwise the combined list is sorted before the adapter is
            // notified.
            if (pageCallback.loadListener.docsFragment.data.size() == 0) {
                pageCallback.loadListener.docsFragment.emptyText.setVisibility(View.VISIBLE);
            } else {
                pageCallback.loadListener.docsFragment.sort(pageCallback.loadListener.docsFragment.data);
            }
            pageCallback.loadListener.docsFragment.mAdapter.notifyDataSetChanged();
            pageCallback.loadListener.docsFragment.progressBar.setVisibility(View.GONE);
            pageCallback.loadListener.docsFragment.totalFilesText.setText("Total Documents : " + pageCallback.loadListener.docsFragment.getItems().size());
        }
    }

}
