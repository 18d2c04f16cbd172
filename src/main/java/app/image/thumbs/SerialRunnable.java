/*
 * Wraps a task so that SerialExecutor starts the next queued task after this one runs or throws,
 * which keeps tasks running one at a time and in order.
 */
package app.image.thumbs;

public class SerialRunnable implements Runnable {
    public final CustomAsyncTask.SerialExecutor serialExecutor;
    public final Runnable mRunnable;

    public SerialRunnable(CustomAsyncTask.SerialExecutor serialExecutor, Runnable runnable) {
        this.serialExecutor = serialExecutor;
        mRunnable = runnable;
    }

    @Override
    public void run() {
        try {
            mRunnable.run();
        } finally {
            serialExecutor.scheduleNext();
        }
    }
}
