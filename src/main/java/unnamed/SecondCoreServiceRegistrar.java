package unnamed;

/**
 * Registers the media module (picker, browser, preview) with the router.
 */
public final class SecondCoreServiceRegistrar {

    private SecondCoreServiceRegistrar() {
    }

    public static void register(ServiceRegistry2 serviceRegistry) {
        MediaModule.registerMediaModule(serviceRegistry);
    }
}
