package unnamed;

import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous operation: it completes once, with a result or an exception, and
 * hands that outcome to the listeners added before or after it completes. Listeners added without
 * an executor run on the main thread. {@link TaskCompletionSource} makes and completes tasks.
 */
public abstract class CompleteTask<TResult> {

    public abstract boolean isComplete();

    /**
     * Complete with a result and not cancelled.
     */
    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /**
     * The result, or null while the task runs or when it failed.
     */
    public abstract TResult getResult();

    /**
     * The exception the task failed with, or null.
     */
    public abstract Exception getException();

    public abstract CompleteTask<TResult> addOnSuccessListener(SuccessListener<TResult> listener);

    public abstract CompleteTask<TResult> addOnSuccessListener(Executor executor, SuccessListener<TResult> listener);

    public abstract CompleteTask<TResult> addOnFailureListener(FailureCallback listener);

    public abstract CompleteTask<TResult> addOnFailureListener(Executor executor, FailureCallback listener);

    public abstract CompleteTask<TResult> addOnCompleteListener(CompleteListener<TResult> listener);

    public abstract CompleteTask<TResult> addOnCompleteListener(Executor executor, CompleteListener<TResult> listener);

    /**
     * Success listener that runs on the completing thread.
     */
    public abstract CompleteTask<TResult> addListener(ResultListener<TResult> listener);

    /**
     * Failure listener that runs on the completing thread.
     */
    public abstract CompleteTask<TResult> addListener(ErrorListener listener);

    /**
     * When this task completes, runs the continuation on the executor; the returned task completes
     * as the task the continuation gives. An exception thrown by the continuation, or a null task,
     * fails the returned task.
     */
    public abstract <TContinuationResult> CompleteTask<TContinuationResult> continueWithTask(Executor executor,
            Continuation<TResult, CompleteTask<TContinuationResult>> continuation);
}
