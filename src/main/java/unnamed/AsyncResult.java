package unnamed;

/**
 * The pending result of a service call, read once the call has finished.
 */
public abstract class AsyncResult<R> {
}
