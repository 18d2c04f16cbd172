package host;

import android.os.AsyncTask;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * The app's background work as the start command's {@code wait} sees it: while a task runs on the
 * AsyncTask pool (a folder walk, a hash scan, a media load), the time waited also passes on the
 * wall clock, so its results are on the screen when the wait ends, as they would be on a device.
 */
public final class BackgroundWork {

    private BackgroundWork() {
    }

    /** Whether the AsyncTask pool has a task running or queued. */
    static boolean busy() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    /** Lets millis of wall-clock time pass while background work is busy. */
    static void let(long millis) {
        if (busy()) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
