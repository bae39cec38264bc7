package unnamed;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, reached by reflection).
 */
public final class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    /**
     * The property's value, or def when it is unset or can't be read.
     */
    public static String get(String key, String def) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            Object value = method.invoke(null, key, def);
            return value instanceof String ? (String) value : def;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
