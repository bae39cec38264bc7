package unnamed;

/**
 * Handles the result object of a service call; ServiceHandlerRegistry picks one by the result's
 * class.
 */
public interface ResultHandler {
}
