package unnamed;

/**
 * Work that runs when a task completes and gives the next value (usually the next task).
 */
public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(CompleteTask<TResult> task) throws Exception;
}
