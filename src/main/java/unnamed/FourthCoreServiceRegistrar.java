package unnamed;

import com.huawei.appgallery.shortcutmanager.impl.ShortcutConfirm;

/**
 * Registers the shortcut manager module with the router under "ShortcutManager": its shortcut
 * service and its confirmation dialog.
 */
public final class FourthCoreServiceRegistrar {

    private FourthCoreServiceRegistrar() {
    }

    public static void register(ServiceRegistry2 serviceRegistry) {
        ComponentRegistry.ComponentRegistryBuilder builder = ComponentRegistry.builder();
        builder.register(ShortcutHelper.class);
        builder.register(ShortcutConfirm.class);
        ModuleBase module = new ModuleBase() {
            @Override
            public void initialize() {
            }
        };
        new ModuleWrapper(module, 1).attach(serviceRegistry, getModuleName(), builder.build());
    }

    public static String getModuleName() {
        return "ShortcutManager";
    }
}
