/*
 * Pushes the items gathered by a ShowItemsTask into the sending activity's selection, with one add
 * call per item keyed by the item's path.
 */
package app.filebrowser.ui;

import com.cytezo.shareall.activity.SendActivity;

import app.filefetch.MediaInfo;

import java.util.List;

public class AddItemsRunnable implements Runnable {
    public final VideosFragment.ShowItemsTask task;

    public AddItemsRunnable(VideosFragment.ShowItemsTask showItemsTask) {
        this.task = showItemsTask;
    }

    @Override
    public void run() {
        for (MediaInfo item : task.items) {
            // This is checked for each item, so cancelling mid-loop stops further adds even though
            // the loop still runs to the end.
            if (!task.isCancelled()) {
                ((SendActivity) task.mActivity.get()).add(item.getPath(), item);
            }
        }
    }
}
