package app.duplicate.ui;

/**
 * Runs 500 ms after a delete run. DeleteSelectedTask always passes true, so the host activity
 * always finishes.
 */
public class DeleteFinishRunnable implements Runnable {
    public final DuplicateImageFragment.DeleteSelectedTask task;
    public final Boolean deleteSucceeded;

    public DeleteFinishRunnable(DuplicateImageFragment.DeleteSelectedTask task, Boolean deleteSucceeded) {
        this.task = task;
        this.deleteSucceeded =  deleteSucceeded;

    }
    @Override
    public void run() {
        task.fragmentRef.get().dismissProgressDialog();

        if(deleteSucceeded) {
            task.fragmentRef.get().getActivity().finish();
        }
    }
}
