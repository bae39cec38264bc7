package unnamed;

import java.util.Map;

/**
 * Registers the modules of an app with the router: the local ones into the registry, and any
 * that live in other processes into the given map of services.
 */
public abstract class BaseModule {

    public abstract void register(ServiceRegistry2 serviceRegistry);

    public abstract void registerRemoteModule(Map allServiceMap);
}
