package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The executors task listeners run on: the main thread, the completing thread, and a shared
 * background pool.
 */
public final class TaskExecutors {

    private static final Executor IMMEDIATE = Runnable::run;

    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static final ExecutorService BACKGROUND;

    private static volatile Executor uiThread;

    static {
        ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "task-bg-" + THREAD_COUNT.incrementAndGet());
                    thread.setDaemon(true);
                    return thread;
                });
        pool.allowCoreThreadTimeOut(true);
        BACKGROUND = pool;
    }

    private TaskExecutors() {
    }

    /**
     * Posts to the main thread's looper.
     */
    public static Executor uiThread() {
        if (uiThread == null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            uiThread = handler::post;
        }
        return uiThread;
    }

    /**
     * Runs the command at once on the calling thread.
     */
    public static Executor b() {
        return IMMEDIATE;
    }

    public static Executor backgroundExecutor() {
        return BACKGROUND;
    }
}
