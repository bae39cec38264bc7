/*
 * Builds an empty component registry and a new module info, then attaches them to the given
 * registry under the name returned by getServiceName.
 */
package unnamed;

public final class BasementModule {

    public static final String getServiceName() {
        return "AppGalleryBasement";
    }

    public static final void register(ServiceRegistry2 serviceRegistry) {
        ComponentRegistry componentRegistry = ComponentRegistry.builder().build();
        ModuleInfo2 moduleInfo2 = new ModuleInfo2();
        new ModuleWrapper(moduleInfo2, 1).attach(serviceRegistry, getServiceName(), componentRegistry);
    }
}
