package unnamed;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One module as the router hands it out: its pages (by alias) become {@link UiModule}s, its
 * services (by interface) are created from the classes its registry names.
 */
public class ComponentInfo {

    private static final String TAG = "ComponentInfo";

    private final String moduleName;

    private final ComponentRegistry registry;

    private final Map<Class<?>, Object> singletons = new ConcurrentHashMap<>();

    private Object interceptor;

    public ComponentInfo(String moduleName, ComponentRegistry registry) {
        this.moduleName = moduleName;
        this.registry = registry != null ? registry : ComponentRegistry.builder().build();
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setInterceptor(Object interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * The spec of the page registered under this alias; null when the module has none.
     */
    public ClassPair getServiceSpec(String alias) {
        ComponentRegistry.Entry entry = registry.findByAlias(alias);
        if (entry == null) {
            LogUtil.w(TAG, "module " + moduleName + " has no component " + alias);
            return null;
        }
        return ComponentRegistry.getInstance().lookup(entry.implClass);
    }

    /**
     * A new UI module for the page registered under this alias; null when the module has none.
     */
    public UiModule getModule(String alias) {
        ClassPair spec = getServiceSpec(alias);
        return spec != null ? new UiModule(moduleName, spec) : null;
    }

    public UiModule create(String alias) {
        return getModule(alias);
    }

    public UiModule createModule(String alias) {
        return getModule(alias);
    }

    public UiModule createUIModule(String alias) {
        return getModule(alias);
    }

    public UiModule createUiModule(String alias) {
        return getModule(alias);
    }

    /**
     * The module's implementation of a service interface; null when it has none or it can not be
     * created.
     */
    public <T> T create(Class<T> type) {
        ComponentRegistry.Entry entry = registry.findService(type);
        if (entry == null) {
            return null;
        }
        if (entry.singleton) {
            Object existing = singletons.get(entry.implClass);
            if (existing != null) {
                return type.cast(existing);
            }
        }
        Object instance = newInstance(entry.implClass);
        if (instance == null) {
            return null;
        }
        if (entry.singleton) {
            Object existing = singletons.putIfAbsent(entry.implClass, instance);
            if (existing != null) {
                instance = existing;
            }
        }
        return type.cast(instance);
    }

    public <T> T get(Class<T> type) {
        return create(type);
    }

    private static Object newInstance(Class<?> implClass) {
        try {
            Constructor<?> constructor = implClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil.e(TAG, "can not create " + implClass.getName(), e);
            return null;
        }
    }
}
