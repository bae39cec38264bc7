package unnamed;

/**
 * The pending result of a service call, read once the call has finished.
 */
public abstract class AsyncResult<R> {

    /** Waits for the call to finish and returns its result. */
    public abstract R await();

    /** Whether the call has finished. */
    public abstract boolean isDone();
}
