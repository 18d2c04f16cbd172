/*
 * Posted to the UI thread by MusicAddTask, once per item, it takes the task's weakly held
 * activity, casts it to SendActivity and adds the item under its path.
 */
package app.filebrowser.ui;

import app.filefetch.MediaInfo;

import com.cytezo.shareall.activity.SendActivity;

public class MusicAddRunnable implements Runnable {
    public final MusicFragment.MusicAddTask task;
    public final MediaInfo item;

    public MusicAddRunnable(MusicFragment.MusicAddTask task, MediaInfo item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public void run() {
        ((SendActivity) MusicFragment.MusicAddTask.getActivityRef(task).get())
                .add(item.getPath(), item);
    }
}
