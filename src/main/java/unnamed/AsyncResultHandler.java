package unnamed;

/**
 * The handler that {@link ServiceHandlerRegistry} gives for service methods returning an
 * {@link AsyncResult}.
 */
public class AsyncResultHandler implements ResultHandler {
    public AsyncResultHandler() {
    }
}
