/*
 * Delivers a successful task's result to a listener on the given executor, unless cancel has
 * cleared the listener before delivery runs.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CancellableOnSuccessListener<TResult> implements CancellableListener<TResult> {

    public final Object lock = new Object();

    public SuccessListener<TResult> listener;
    public Executor executor;

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public final void onComplete(final CompleteTask<TResult> task) {
        // Failed or canceled tasks are dropped here, before anything is posted to the executor.
        if(!task.isSuccessful() || task.isCanceled()) return;
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                // The null check and the callback hold the same lock as cancel, so a cancel that
                // takes the lock first suppresses delivery, and one that arrives during the
                // callback waits for it to finish.
                synchronized (lock) {
                    if (listener != null) {
                        listener.onSuccess(task.getResult());
                    }
                }
            }
        });
    }

    public CancellableOnSuccessListener(Executor executor, SuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }
}
