/*
 * Completion hook for the task's FutureTask. When the worker finishes, fails or is cancelled,
 * done() reads the outcome and delivers a result only if the worker never started.
 */
package app.image.thumbs;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class TaskFuture extends FutureTask {
    public final CustomAsyncTask customAsyncTask;

    public TaskFuture(CustomAsyncTask customAsyncTask, Callable wkr) {
        super(wkr);
        this.customAsyncTask = customAsyncTask;
    }

    @Override
    public void done() {
        try {
            customAsyncTask.postResultFromWorker(get());
        } catch (InterruptedException e) {
            Log.i("ImageChooserAsync", e.toString());
        } catch (ExecutionException e) {
            // A failure inside doInBackground is rethrown as an unchecked exception on the pool
            // thread, carrying the original cause.
            throw new RuntimeException(
                "An error occured while executing doInBackground()",
                e.getCause());
        } catch (CancellationException e) {
            customAsyncTask.postResultFromWorker(null);
        }
    }
}
