/*
 * Registers the app's core service modules with one ServiceRegistry2 in a fixed sequence, each
 * through its own static registrar, and leaves remote module registration empty.
 */
package unnamed;

import java.util.Map;

public class ModuleRegister extends BaseModule {

    public void register(ServiceRegistry2 serviceRegistry) {
        WebViewModule.registerWebViewModule(serviceRegistry);
        SecondCoreServiceRegistrar.register(serviceRegistry);
        ServerReqKitRegistrar.registerModule(serviceRegistry);
        FourthCoreServiceRegistrar.register(serviceRegistry);
        FifthCoreServiceRegistrar.register(serviceRegistry);
        BasementModule.register(serviceRegistry);
        SeventhCoreServiceRegistrar.register(serviceRegistry);
        EighthCoreServiceRegistrar.register(serviceRegistry);
        ResourcesKitLauncher.launch(serviceRegistry);
        TenthCoreServiceRegistrar.register(serviceRegistry);
        EleventhCoreServiceRegistrar.register(serviceRegistry);
    }

    /**
     * Accepts the remote service map and registers nothing from it.
     */
    @Override
    public void registerRemoteModule(Map allServiceMap) {
    }
}
