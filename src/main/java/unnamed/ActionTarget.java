package unnamed;

/**
 * A class whose {@link ActionMethod} methods are registered as actions with {@link ActionRegistry}.
 */
public interface ActionTarget {
}
