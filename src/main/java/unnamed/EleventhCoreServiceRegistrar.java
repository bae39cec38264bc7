package unnamed;

/**
 * A registrar slot of ModuleRegister whose module is not part of this app: every module the app
 * looks up is registered by the other registrars, so this one adds none.
 */
public final class EleventhCoreServiceRegistrar {

    private EleventhCoreServiceRegistrar() {
    }

    public static void register(ServiceRegistry2 serviceRegistry) {
    }
}
