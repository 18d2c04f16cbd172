package app.duplicate.ui;

/**
 * Reads task.fragmentRef when it runs, not when it is created.
 */
public class DeferredDeleteRunnable implements Runnable {
    public final DuplicateImageFragment.LoadDuplicatesTask task;

    public DeferredDeleteRunnable(DuplicateImageFragment.LoadDuplicatesTask t) { this.task = t; }

    @Override
    public void run() {
        task.fragmentRef.get().dismissProgressDialog();
    }
}
