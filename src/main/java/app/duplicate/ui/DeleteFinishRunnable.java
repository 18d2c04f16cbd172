package app.duplicate.ui;

/**
 * Runs 500 ms after a delete run. DeleteSelectedTask passes true only when every checked file was
 * deleted, and then the host activity finishes if the fragment is still attached.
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
        DuplicateImageFragment fragment = task.fragmentRef.get();
        if (fragment == null) {
            return;
        }
        fragment.dismissProgressDialog();

        if(deleteSucceeded && fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
