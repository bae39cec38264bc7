/*
 * Starts callables on an executor through a shared TaskHelper and blocks until a task finishes.
 * The default executor is used when none is given, and await returns the task's result or its
 * failure.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * 把Task的异步转成同步返回
 */
public class TaskAwaiter {
    /**
     * Created in the static block below, so it is never null once the class is loaded.
     */
    public static TaskHelper taskFactory;

    public TaskAwaiter() {
    }

    public static <TResult> CompleteTask<TResult> callAsync(Callable<TResult> callable) {
        return taskFactory.callInBackground(ExecutorProvider.defaultExecutor(), callable);
    }

    public static <TResult> CompleteTask<TResult> callAsync(Executor executor, Callable<TResult> callable) {
        return taskFactory.callInBackground(executor, callable);
    }

    public static <TResult> TResult await(CompleteTask<TResult> task) throws ExecutionException, InterruptedException {
        // The check comes before any waiting, so a call on the UI thread fails instead of blocking
        // it.
        TaskHelper.checkNotMainThread("await must not be called on the UI thread");
        if (task.isComplete()) {
            return TaskHelper.getResult(task);
        } else {
            TaskHelper.AwaitListener<TResult> listener = new TaskHelper.AwaitListener<>();
            // The same listener is added for both success and failure, so the latch opens
            // whichever way the task ends.
            task.addListener((ResultListener) listener);
            task.addListener((ErrorListener) listener);
            listener.latch.await();
            return TaskHelper.getResult(task);
        }
    }

    static {
        taskFactory = new TaskHelper();
    }
}
