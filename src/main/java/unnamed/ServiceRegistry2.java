package unnamed;

/**
 * The router's table of modules by name.
 */
public interface ServiceRegistry2 {

    void register(String name, ModuleWrapper module);

    default void registerModule(String name, ModuleWrapper module) {
        register(name, module);
    }

    /**
     * The named module, set up on first use; null for an unknown name.
     */
    ComponentInfo lookup(String name);
}
