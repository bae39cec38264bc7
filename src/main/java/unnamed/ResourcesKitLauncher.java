/*
 * Builds a ModuleWrapper around a new ResourceContext and a new ComponentRepository, and attaches
 * it to the given registry under the name ResourcesKit.
 */
package unnamed;

/**
 * 将 ResourcesKit 模块注册到服务注册表
 */
public final class ResourcesKitLauncher {
    public static final void launch(ServiceRegistry2 serviceRegistry) {
        ComponentRepository componentRepository = ComponentRepository.newBuilder().build();
        ResourceContext resourceContext = new ResourceContext();
        ModuleWrapper moduleWrapper = new ModuleWrapper(resourceContext,1);
        moduleWrapper.attach(serviceRegistry,getName(),componentRepository);
    }

    public static final String getName() {
        // This name is also the key under which the module is attached.
        return "ResourcesKit";
    }
}
