package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    public static Map<String, Class<? extends ServiceBase>> registry = new HashMap<>();

    /**
     * Registering a name again replaces its earlier class.
     */
    public static void register(String name, Class<? extends ServiceBase> clazz) {
        registry.put(name, clazz);
    }

    /**
     * The app's registry of modules, the one the component router holds.
     */
    public static ServiceRegistry2 getInstance() {
        return ComponentRouter.getInstance();
    }
}
