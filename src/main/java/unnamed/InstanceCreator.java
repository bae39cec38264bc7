package unnamed;

/**
 * Creates the instance bound to an alias of a component.
 */
public interface InstanceCreator<T> {
    T create(ComponentInfo componentInfo, String alias);
}
