// Stand-in for android.arch.core:runtime's ArchTaskExecutor (not served): Room's disk I/O on a thread pool.
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();

    /**
     * An unbounded cached pool, unlike the library default's fixed-size pool.
     */
    private final ExecutorService diskIO = Executors.newCachedThreadPool();

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
