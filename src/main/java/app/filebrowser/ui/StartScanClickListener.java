/*
 * Each click launches a fresh DocsFragment.AddItemsTask over the fragment's current items on the
 * thread-pool executor, so it runs alongside other AsyncTasks rather than queued behind them.
 */
package app.filebrowser.ui;

import android.os.AsyncTask;
import android.view.View;

public class StartScanClickListener implements View.OnClickListener {
    public final DocsFragment fragment;

    public StartScanClickListener(DocsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new DocsFragment.AddItemsTask(fragment.getItems(), fragment.getActivity(),
                fragment)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
