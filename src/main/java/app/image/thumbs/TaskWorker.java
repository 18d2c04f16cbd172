/*
 * Runs the task body on a pool thread at background priority and posts the result to the UI
 * handler itself.
 */
package app.image.thumbs;

import android.os.Process;

public class TaskWorker extends CustomAsyncTask.WorkerBase {

    public final CustomAsyncTask customAsyncTask;

    public TaskWorker(CustomAsyncTask customAsyncTask) {
        this.customAsyncTask = customAsyncTask;
    }

    @Override
    public Object call() throws Exception {
        // Set first, so TaskFuture.done() will not post a second result for this run.
        customAsyncTask.getTaskInvoked().set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        @SuppressWarnings("unchecked")
        Object result = customAsyncTask.doInBackground(mParams);

        customAsyncTask.postResultAndReturn(result);
        return result;
    }
}
