package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the app's background work (push token, cloud functions, feedback init) on a small shared
 * pool of daemon threads.
 */
public final class ThreadUtils {

    private static final String TAG = "ThreadUtils";

    private static final int CORE_SIZE = 4;

    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(CORE_SIZE, CORE_SIZE, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new ThreadFactory() {
                private final AtomicInteger count = new AtomicInteger();

                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable, "worker-" + count.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                }
            });

    static {
        ((ThreadPoolExecutor) EXECUTOR).allowCoreThreadTimeOut(true);
    }

    private ThreadUtils() {
    }

    /**
     * A null task is ignored; an exception thrown by the task is logged, not propagated.
     */
    public static void execute(Runnable task) {
        if (task == null) {
            return;
        }
        EXECUTOR.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                AppLogger2.error(TAG, "background task failed: ", e);
            }
        });
    }
}
