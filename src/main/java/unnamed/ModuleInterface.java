package unnamed;

/**
 * Marks the interface a module exposes to the others; the registry hands out its implementation.
 */
public interface ModuleInterface {
}
