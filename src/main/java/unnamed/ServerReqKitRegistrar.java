/*
 * Registers the module named ServerReqKit by mapping the IServerAgent and IStartUpResDataProvider
 * classes to name strings in a ComponentRegistry. It then attaches a new ServerReqKitModule,
 * wrapped in a ModuleWrapper with 1, to the given ServiceRegistry2.
 */
package unnamed;

public final class ServerReqKitRegistrar {
    public static final void registerModule(ServiceRegistry2 serviceRegistry2) {
        ComponentRegistry.ComponentRegistryBuilder builder = ComponentRegistry.builder();
        builder.add(IServerAgent.class, "com.huawei.appgallery.serverreqkit.api.listener.IServerAgent");
        builder.add(IStartUpResDataProvider.class, "com.huawei.appgallery.serverreqkit.api.listener.IStartUpResDataProvider");
        ComponentRegistry registry = builder.build();
        ServerReqKitModule module = new ServerReqKitModule();
        new ModuleWrapper(module, 1).attach(serviceRegistry2, getModuleName(), registry);
    }

    public static final String getModuleName() {
        return "ServerReqKit";
    }
}
