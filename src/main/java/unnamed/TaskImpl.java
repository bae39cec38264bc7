/*
 * Task listener that posts failures to a FailureCallback on the given executor and ignores
 * successful and canceled tasks. cancel clears the callback under the lock, and the posted
 * runnable checks it under the same lock, so a cancel that runs before the runnable suppresses the
 * callback.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskImpl<TResult> implements CancellableListener<TResult> {
    public final Object lock = new Object();
    public FailureCallback listener;
    public Executor executor;

    public TaskImpl(Executor executor, FailureCallback onFailureListener) {
        this.listener = onFailureListener;
        this.executor = executor;
    }

    /**
     * These static accessors give the anonymous runnable access to the lock and the listener.
     */
    public static Object getLock(TaskImpl impl) {
        return impl.lock;
    }

    public static FailureCallback getListener(TaskImpl impl) {
        return impl.listener;
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void onComplete(CompleteTask<TResult> task) {
        if (!task.isCanceled()) {
            if (!task.isSuccessful()) {
                final CompleteTask<TResult> completeTask = task;
                this.executor.execute(new Runnable() {
                    @Override
                    public final void run() {
                        // The callback runs while the lock is held, so a concurrent cancel waits
                        // until it returns.
                        synchronized (TaskImpl.getLock(TaskImpl.this)) {
                            if (TaskImpl.getListener(TaskImpl.this) != null) {
                                TaskImpl.getListener(TaskImpl.this).onFailure(completeTask.getException());
                            }
                        }
                    }
                });
            }
        }
    }
}
