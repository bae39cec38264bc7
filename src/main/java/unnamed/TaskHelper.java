package unnamed;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * The work behind {@link TaskAwaiter}: runs callables as tasks and reads a completed task's
 * outcome synchronously.
 */
public final class TaskHelper {

    /**
     * Runs the callable on the executor; its value completes the task, its exception fails it.
     */
    public <TResult> CompleteTask<TResult> callInBackground(Executor executor, final Callable<TResult> callable) {
        final Task<TResult> task = new Task<>();
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /**
     * Throws IllegalStateException with the message when called on the main thread.
     */
    public static void checkNotMainThread(String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * The result of a completed task; a failed task throws ExecutionException with its exception,
     * a cancelled one CancellationException.
     */
    public static <TResult> TResult getResult(CompleteTask<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("task is cancelled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Counts its latch down on success or failure, so a waiting thread wakes on either outcome.
     */
    public static final class AwaitListener<TResult> implements ResultListener<TResult>, ErrorListener {

        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onSuccess(TResult result) {
            latch.countDown();
        }

        @Override
        public void onFailure(Exception reason) {
            latch.countDown();
        }
    }
}
