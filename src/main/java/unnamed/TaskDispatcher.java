package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs blocks of work on a shared pool of worker threads. Queued tasks are taken by priority,
 * and in the order they were dispatched among equal priorities.
 */
public final class TaskDispatcher {

    private static final String TAG = "TaskDispatcher";

    public static final TaskDispatcher INSTANCE = new TaskDispatcher();

    public static final TaskDispatcher instance = INSTANCE;

    public static final TaskDispatcher dispatcher = INSTANCE;

    private static final int POOL_SIZE = 4;

    private final AtomicInteger sequence = new AtomicInteger();

    private final AtomicInteger threadCount = new AtomicInteger();

    private final ThreadPoolExecutor executor;

    private TaskDispatcher() {
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>(), runnable -> {
                Thread thread = new Thread(runnable, "TaskDispatcher-" + threadCount.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            });
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Runs the task as the mode says; CONCURRENT is the only mode, a worker of the pool.
     */
    public PrioritizedTask dispatch(ThreadMode mode, BlockTask task) {
        if (task == null) {
            LogUtil.w(TAG, "dispatch: null task");
            return null;
        }
        PrioritizedTask prioritized = new PrioritizedTask(null, TaskPriority.NORMAL, task);
        prioritized.setSequenceNumber(sequence.incrementAndGet());
        prioritized.execute(executor);
        return prioritized;
    }

    public PrioritizedTask submit(BlockTask task) {
        return dispatch(ThreadMode.CONCURRENT, task);
    }
}
