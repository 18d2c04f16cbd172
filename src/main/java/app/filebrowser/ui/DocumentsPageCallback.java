/*
 * First stage of the document load: appends this fetch's results to DocsFragment's data, then
 * starts a second FileFetchTask with type 10, whose results DocumentsLoadCallback appends to the
 * same list.
 */
package app.filebrowser.ui;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.util.List;

public class DocumentsPageCallback implements FileFetchTask.ResultListener {
    public final DocsLoadListener loadListener;

    public DocumentsPageCallback(DocsLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public void onResults(int filesContainsType, List<MediaInfo> results, String path, List<MediaInfo> bucketfile) {
        loadListener.docsFragment.data.addAll(results);
        FileFetchTask task = new FileFetchTask(loadListener.docsFragment.getActivity(), new DocumentsLoadCallback(this));
        task.executeTask(10);
    }
}
