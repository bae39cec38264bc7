package unnamed;

/**
 * The app's component router: the one registry of modules, filled on first use by every module
 * registrar (see {@link ModuleRegister}).
 */
public final class ComponentRouter {

    private ComponentRouter() {
    }

    public static ServiceRegistry2 getInstance() {
        return Holder.INSTANCE;
    }

    private static final class Holder {
        static final ServiceRegistry2 INSTANCE = new DefaultServiceRegistry(true);
    }
}
