/*
 * Posted to the UI thread by SelectedItemsTask, once per item, it takes the task's weakly held
 * activity, casts it to SendActivity and adds the item under its path.
 */
package app.filebrowser.ui;

import app.filefetch.MediaInfo;

import com.cytezo.shareall.activity.SendActivity;

public class AddItemRunnable implements Runnable {
    public final ImagePickerFragment.SelectedItemsTask task;
    public final MediaInfo item;

    public AddItemRunnable(ImagePickerFragment.SelectedItemsTask task, MediaInfo info) {
        this.task = task;
        this.item = info;
    }

    @Override
    public void run() {
        ((SendActivity) ImagePickerFragment.SelectedItemsTask.getActivityRef(task).get())
                .add(item.getPath(), item);
    }
}
