package unnamed;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * App-wide lookup of implementations by interface. An implementation is either registered
 * ({@link #register}) or, failing that, created once from the class the interface names in its
 * {@link ComponentProvider}, {@link ImplementedBy} or {@link DefaultImpl} annotation. An interface
 * with none of these gives null.
 */
public final class ComponentLookup {

    private static final String TAG = "ComponentLookup";

    private static final Map<Class<?>, Object> COMPONENTS = new ConcurrentHashMap<>();

    private ComponentLookup() {
    }

    /**
     * Registers the implementation of an interface; a later registration replaces an earlier one.
     */
    public static <T> void register(Class<T> type, T impl) {
        if (type == null || impl == null) {
            LogUtil.w(TAG, "register: null type or implementation");
            return;
        }
        COMPONENTS.put(type, impl);
    }

    public static <T> T lookup(Class<T> type) {
        if (type == null) {
            return null;
        }
        Object impl = COMPONENTS.get(type);
        if (impl == null) {
            impl = createDefault(type);
            if (impl != null) {
                Object existing = COMPONENTS.putIfAbsent(type, impl);
                if (existing != null) {
                    impl = existing;
                }
            }
        }
        return type.cast(impl);
    }

    public static <T> T get(Class<T> type) {
        return lookup(type);
    }

    public static <T> T a(Class<T> type) {
        return lookup(type);
    }

    /**
     * The class named by the interface's {@link ComponentProvider}, {@link ImplementedBy} or
     * {@link DefaultImpl} annotation; null when it has none.
     */
    private static Class<?> annotatedImplementation(Class<?> type) {
        ComponentProvider provider = type.getAnnotation(ComponentProvider.class);
        if (provider != null) {
            return provider.value();
        }
        ImplementedBy implementedBy = type.getAnnotation(ImplementedBy.class);
        if (implementedBy != null) {
            return implementedBy.value();
        }
        DefaultImpl defaultImpl = type.getAnnotation(DefaultImpl.class);
        return defaultImpl != null ? defaultImpl.value() : null;
    }

    private static Object createDefault(Class<?> type) {
        Class<?> implClass = annotatedImplementation(type);
        if (implClass == null) {
            LogUtil.w(TAG, "no implementation registered for " + type.getName());
            return null;
        }
        if (!type.isAssignableFrom(implClass)) {
            LogUtil.e(TAG, implClass.getName() + " does not implement " + type.getName());
            return null;
        }
        try {
            Constructor<?> constructor = implClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            LogUtil.e(TAG, "can not create " + implClass.getName(), e);
            return null;
        }
    }
}
