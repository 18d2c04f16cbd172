package app.filebrowser.ui;

import android.view.View;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.util.List;

/**
 * Second stage of the document load. It appends its results to the data DocumentsPageCallback
 * already filled, then updates the views.
 */
public class DocumentsLoadCallback implements FileFetchTask.ResultListener {
    public final DocumentsPageCallback pageCallback;

    public DocumentsLoadCallback(DocumentsPageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    @Override
    public void onResults(int filesContainsType, List<MediaInfo> results, String path, List<MediaInfo> bucketfile) {
        // A null result or a missing data list skips every view update, so the progress bar stays
        // visible.
        if (results != null && pageCallback.loadListener.fragment.getData(pageCallback.loadListener.fragment) !=null) {
            pageCallback.loadListener.fragment.getData(pageCallback.loadListener.fragment).addAll(results);
            // The empty text shows only when both stages together found nothing. Otherwise the
            // combined list is sorted once, here.
            if (pageCallback.loadListener.fragment.getData(pageCallback.loadListener.fragment).size() == 0) {
                pageCallback.loadListener.fragment.getEmptyText(pageCallback.loadListener.fragment).setVisibility(View.VISIBLE);
            } else {
                pageCallback.loadListener.fragment.sortItems(pageCallback.loadListener.fragment, pageCallback.loadListener.fragment.getData(pageCallback.loadListener.fragment));
            }
            pageCallback.loadListener.fragment.getAdapter(pageCallback.loadListener.fragment).notifyDataSetChanged();
            pageCallback.loadListener.fragment.getProgressBar(pageCallback.loadListener.fragment).setVisibility(View.GONE);
            pageCallback.loadListener.fragment.getTotalFilesText(pageCallback.loadListener.fragment).setText("Total Documents : " + pageCallback.loadListener.fragment.getItemsOf(pageCallback.loadListener.fragment).size());
        }
    }

}
