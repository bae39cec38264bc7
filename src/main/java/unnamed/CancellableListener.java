package unnamed;

/**
 * A listener a task keeps until it completes; cancel() stops any later delivery.
 */
public interface CancellableListener<TResult> {
    void onComplete(CompleteTask<TResult> task);

    void cancel();
}
