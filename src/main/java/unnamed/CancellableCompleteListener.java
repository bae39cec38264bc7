/*
 * Forwards task completion to a listener on a given executor, with a way to stop delivery: cancel
 * nulls the listener, and each queued callback checks it first.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CancellableCompleteListener<TResult> implements CancellableListener<TResult> {
  public Executor executor;

  public CompleteListener<TResult> listener;

  public final Object lock = new Object();

  public CancellableCompleteListener(
      Executor executor, CompleteListener<TResult> listener) {
    this.listener = listener;
    this.executor = executor;
  }

  @Override
  public final void cancel() {
    synchronized (this.lock) {
      this.listener = null;
    }
  }

  @Override
  public final void onComplete(final CompleteTask<TResult> task) {
    this.executor.execute(new Runnable() {
      @Override
      public final void run() {
        // Holding the lock over both the check and the call means cancel waits for a running
        // callback, and no callback fires once cancel returns.
        synchronized (CancellableCompleteListener.this.lock) {
          if (CancellableCompleteListener.this.listener != null) {
            CancellableCompleteListener.this.listener.onComplete(task);
          }
        }
      }
    });
  }
}
