package app.image.thumbs;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Abstract class that provides methods for performing background operations and
 * publishing results on the UI thread without relying on caller-managed threads
 */
public abstract class CustomAsyncTask<Params, Progress, Result> {

    /**
     * An {@link Executor} that can be used to execute tasks in parallel.
     */
    public static final Executor THREAD_POOL_EXECUTOR;
    /**
     * An {@link Executor} that executes tasks one at a time in serial
     * order. This serialization is global to a particular process.
     */
    public static final Executor SERIAL_EXECUTOR;

    /**
     * With a bounded queue of 10, threads beyond 5 start only once 10 tasks are waiting. Extras
     * exit after 1 idle second. With 128 threads and a full queue, execute throws
     * RejectedExecutionException.
     */
    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 128;
    private static final int KEEP_ALIVE = 1;
    private static final int MESSAGE_POST_RESULT = 0x1;

    public static final ThreadFactory sThreadFactory;
    public static final BlockingQueue<Runnable> sPoolWorkQueue;
    public static volatile Executor sDefaultExecutor;
    public static final InternalHandler sHandler;

    public volatile Status mStatus = Status.PENDING;
    public final AtomicBoolean mCancelled = new AtomicBoolean();
    public final AtomicBoolean mTaskInvoked = new AtomicBoolean();
    public final WorkerBase<Params, Result> mWorker;
    public final FutureTask<Result> mFuture;

    static {
        sThreadFactory = new ChooserThreadFactory();
        sPoolWorkQueue = new LinkedBlockingQueue<>(10);
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, sPoolWorkQueue,
            sThreadFactory);
        SERIAL_EXECUTOR = new SerialExecutor();
        // The no-arg Handler binds to the Looper of the thread that first loads this class. finish
        // and the callbacks run on that thread.
        sHandler = new InternalHandler();
        sDefaultExecutor = SERIAL_EXECUTOR;
    }

    /**
     * CustomAsyncTask constructor
     */
    public CustomAsyncTask() {
        mWorker = new TaskWorker(this);
        mFuture = new TaskFuture(this, mWorker);
    }

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public abstract void onPostExecute(Result result);

    public void onProgressUpdate(Progress... values) {
    }

    /**
     * By default the result is ignored and the no-arg onCancelled is called.
     */
    public void onCancelled(Result result) {
        onCancelled();
    }

    public void onCancelled() {
    }

    /**
     * @return true if this task has been marked as cancelled
     */
    public final boolean isCancelled() {
        return mCancelled.get();
    }

    /**
     * Hands the result to sHandler's thread, so finish never runs on the calling thread.
     */
    public final Result postResult(Result result) {
        Message message = sHandler.obtainMessage(MESSAGE_POST_RESULT,
            new AsyncResult<>(this, result));
        message.sendToTarget();
        return result;
    }

    AtomicBoolean getTaskInvoked() {
        return mTaskInvoked;
    }

    Result postResultAndReturn(Result result) {
        postResult(result);
        return result;
    }

    void postResultFromWorker(Result result) {
        postResultIfNotInvoked(result);
    }

    /**
     * Posts only when the worker never started. A task that ran has already posted through
     * postResultAndReturn.
     */
    public final void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    /**
     * Status becomes FINISHED only after the callback returns.
     */
    public final void finish(Result result) {
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        mStatus = Status.FINISHED;
    }

    /**
     * Executes the task with the specified parameters on the given executor.
     * The task returns itself (this) so that the caller can keep a reference to it.
     *
     * @param exec   The executor to use.
     * @param params The parameters of the task.
     * @return This instance of the task.
     */
    public final CustomAsyncTask<Params, Progress, Result> executeOnExecutor(
        Executor exec, Params... params) {
        // A task can run only once. A second call throws, whether it is still running or already
        // finished.
        if (mStatus != Status.PENDING) {
            switch (mStatus) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                        + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                        + " the task has already been executed "
                        + "(a task can be executed only once)");
                default:
                    break;
            }
        }

        mStatus = Status.RUNNING;

        // Runs on the caller's thread before any work is queued.
        onPreExecute();

        // Params must be set before submitting, because the pool thread reads them from the
        // worker.
        mWorker.mParams = params;
        exec.execute(mFuture);

        return this;
    }

    private static class InternalHandler extends Handler {

        public InternalHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            @SuppressWarnings({"rawtypes"})
            AsyncResult result = (AsyncResult) msg.obj;
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.mTask.finish(result.mData[0]);
                    break;

                case MESSAGE_POST_PROGRESS:
                    result.mTask.onProgressUpdate(result.mData);
                    break;
            }
        }
    }

    /**
     * Indicates the current status of the task. Each status will be set only
     * once during the lifetime of a task.
     */
    public enum Status {
        /**
         * Indicates that the task has not been executed yet.
         */
        PENDING,
        /**
         * Indicates that the task is running.
         */
        RUNNING,
        /**
         * Indicates that onPostExecute or onCancelled has finished.
         */
        FINISHED,
    }

    /**
     * Runs tasks one at a time in order on THREAD_POOL_EXECUTOR. Each SerialRunnable starts the
     * next when it ends.
     */
    static class SerialExecutor implements Executor {
        public final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        public Runnable mActive;

        @Override
        public synchronized void execute(final Runnable runnable) {
            SerialRunnable serialRunnable = new SerialRunnable(this, runnable);
            mTasks.offer(serialRunnable);
            // Starts the chain only when nothing is active. Otherwise the task waits in mTasks.
            if (mActive == null) {
                scheduleNext();
            }
        }

        public synchronized void scheduleNext() {
            // An empty queue leaves mActive null, so the next execute restarts the chain.
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }

    abstract static class WorkerBase<Params, Result> implements
        Callable<Result> {
        public Params[] mParams;
    }

    private static class AsyncResult<Data> {
        public final CustomAsyncTask mTask;
        public final Data[] mData;

        @SafeVarargs
        public AsyncResult(CustomAsyncTask task, Data... data) {
            mTask = task;
            mData = data;
        }
    }

    private static final int MESSAGE_POST_PROGRESS = 0x2;
}
