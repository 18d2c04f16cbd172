/*
 * Runs on the UI thread to pass one MediaInfo item, keyed by its path, to the SendActivity that
 * the owning AddItemsTask holds weakly.
 */
package app.filebrowser.ui;

import com.cytezo.shareall.activity.SendActivity;

import app.filefetch.MediaInfo;

public class AddItemRunnable2 implements Runnable {
    public final MediaInfo item;
    public final DocsFragment.AddItemsTask task;


    public AddItemRunnable2(DocsFragment.AddItemsTask task, MediaInfo item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        ((SendActivity) task.mActivity.get()).add(item.getPath(), item);
    }
}
