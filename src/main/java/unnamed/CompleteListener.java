package unnamed;

/**
 * Told when a task completes, whether it succeeded or failed.
 */
public interface CompleteListener<TResult> {
    void onComplete(CompleteTask<TResult> task);
}
