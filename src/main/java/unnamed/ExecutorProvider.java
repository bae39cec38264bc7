package unnamed;

import java.util.concurrent.Executor;

/**
 * Executor that {@link TaskAwaiter#callAsync(java.util.concurrent.Callable)} runs its work on.
 */
public final class ExecutorProvider {

    private ExecutorProvider() {
    }

    public static Executor defaultExecutor() {
        return TaskExecutors.backgroundExecutor();
    }
}
