package unnamed;

import java.lang.reflect.Method;

/**
 * Reads Android system properties (android.os.SystemProperties, which apps reach only by
 * reflection). A property that is missing or can't be read gives the default.
 */
public final class SystemProperties {

    private static final String TAG = "SystemProperties";

    private static Method sGetMethod;

    private SystemProperties() {
    }

    private static synchronized Method getMethod() throws ReflectiveOperationException {
        if (sGetMethod == null) {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            sGetMethod = cls.getMethod("get", String.class, String.class);
        }
        return sGetMethod;
    }

    /**
     * The property's value, "" when it is not set.
     */
    public static String get(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        if (key == null) {
            return def;
        }
        try {
            Object value = getMethod().invoke(null, key, def);
            return value == null ? def : value.toString();
        } catch (ReflectiveOperationException | RuntimeException e) {
            LogUtil.w(TAG, "get " + key + " failed: " + e.getClass().getSimpleName());
            return def;
        }
    }

    /**
     * "1", "y", "yes", "on" and "true" read as true, "0", "n", "no", "off" and "false" as false,
     * anything else as the default.
     */
    public static boolean getBoolean(String key, boolean def) {
        String value = getString(key, "").trim().toLowerCase(java.util.Locale.ROOT);
        switch (value) {
            case "1":
            case "y":
            case "yes":
            case "on":
            case "true":
                return true;
            case "0":
            case "n":
            case "no":
            case "off":
            case "false":
                return false;
            default:
                return def;
        }
    }

    public static int getInt(String key, int def) {
        String value = getString(key, "").trim();
        if (value.isEmpty()) {
            return def;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
