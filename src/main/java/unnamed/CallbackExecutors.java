package unnamed;

import java.util.concurrent.Executor;

/**
 * Executor for the internal callbacks that only pass an outcome on to another task: they run on
 * the completing thread.
 */
public final class CallbackExecutors {

    private CallbackExecutors() {
    }

    public static Executor defaultExecutor() {
        return TaskExecutors.b();
    }
}
