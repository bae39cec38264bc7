package unnamed;

/**
 * Creates the object that stands for a named component of a module.
 */
public interface ComponentCreator<T> {
    T create(ComponentInfo componentInfo, String name);
}
