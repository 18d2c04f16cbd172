/*
 * Creates threads for the task pool and names each one with a counter that starts at 1 and rises
 * with every thread, giving #1, #2 and so on.
 */
package app.image.thumbs;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChooserThreadFactory implements ThreadFactory {
    public final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ImageChooserAsync #" + mCount.getAndIncrement());
    }
}
