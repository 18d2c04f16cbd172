/*
 * Receives the first document fetch for DocsFragment, appends the results to its data list, and
 * starts a follow-up fetch of type 8 reported to DocumentsPageCallback.
 */
package app.filebrowser.ui;

import app.filefetch.FileFetchTask;
import app.filefetch.MediaInfo;

import java.util.List;

public class DocsLoadListener implements FileFetchTask.ResultListener {


    public final DocsFragment docsFragment;


    public DocsLoadListener(DocsFragment fragment) {
        docsFragment = fragment;
    }

    @Override
    public void onResults(int taskType, List<MediaInfo> result, String search, List<MediaInfo> result2) {
        docsFragment.data.addAll(result);
        FileFetchTask loadTask = new FileFetchTask(docsFragment.getActivity(), new DocumentsPageCallback(this));
        loadTask.executeTask(8);
    }

}
