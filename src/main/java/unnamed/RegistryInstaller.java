package unnamed;

/**
 * Fills a new module registry with the modules of the app.
 */
public final class RegistryInstaller {

    private RegistryInstaller() {
    }

    public static void install(ServiceRegistry2 registry) {
        new ModuleRegister().register(registry);
    }
}
