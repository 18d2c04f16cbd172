/*
 * Runs after a delete to close the DeleteTask's activity. It then prints the activity's recorded
 * deleteCount to standard output.
 */
package app.duplicate.ui2;

import com.cytezo.shareall.imagefinder.DuplicateImageActivity;

public class FinishActivityRunnable implements Runnable {
    public final DuplicateImageActivity.DeleteTask task;

    public FinishActivityRunnable(DuplicateImageActivity.DeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.finish();
        System.out.println("DeleteTask.run " + this.task.activity.deleteCount);
    }
}
