package unnamed;

import java.util.concurrent.Executor;

/**
 * Executor on which a {@link TaskCompletionSource} schedules its task's dispatch.
 */
public interface TaskExecutor extends Executor {
}
