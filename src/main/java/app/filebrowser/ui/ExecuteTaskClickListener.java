/*
 * Each click starts a new ShowItemsTask over the fragment's current items, run on the thread-pool
 * executor so it does not wait behind other AsyncTasks on the default serial one.
 */
package app.filebrowser.ui;

import android.os.AsyncTask;
import android.view.View;

public class ExecuteTaskClickListener implements View.OnClickListener {
    public final VideosFragment fragment;

    public ExecuteTaskClickListener(VideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new VideosFragment.ShowItemsTask(fragment.getItems(), fragment.getActivity(), fragment)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
