package unnamed;

/**
 * The handler that {@link ServiceHandlerRegistry} gives for service methods returning a
 * {@link CompleteTask}.
 */
public class CompleteTaskHandler implements ResultHandler {
    public CompleteTaskHandler() {
    }
}
