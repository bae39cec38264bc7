/*
 * Thin static wrapper over SharedPreferenceManager. Each call runs under one of two locks, so
 * reads and writes on the same path do not interleave. Strings saved with an EncryptOption go
 * through the application context under stringLock. Unencrypted strings, booleans, longs and ints
 * go under typedLock. Longs and ints are stored as decimal text, and a null read falls back to the
 * given default.
 */
package unnamed;

import com.huawei.common.base.BaseApplication;

public class SettingsStore {

    /**
     * Serializes the context-based string calls with the encryption option.
     */
    public static final Object stringLock = new Object();

    /**
     * Serializes the unencrypted typed calls and getAppInt.
     */
    public static final Object typedLock = new Object();

    public static void setStringAsync(String key, String value, String fileName, EncryptOption option) {
        synchronized (stringLock) {
            // Runs on the calling thread while holding stringLock.
            SharedPreferenceManager.saveSharedPreference(BaseApplication.getContext(), fileName, key, value, option);
        }
    }

    public static String getStringFromApp(String key, String value, String fileName) {
        String result = null;
        synchronized (stringLock) {
            // A null result is replaced by the value argument.
            result = SharedPreferenceManager.getSharedPreference(BaseApplication.getContext(), fileName, key);
            if (result == null) {
                result = value;
            }
        }
        return result;
    }

    public static void setStringInStore(String key, String value, String fileName) {
        synchronized (typedLock) {
            SharedPreferenceManager.setNoEncryptString(fileName, key, value);
        }
    }

    public static String getStringFromStore(String key, String value, String fileName) {
        String result = null;
        synchronized (typedLock) {
            result = SharedPreferenceManager.getNoEncryptString(fileName, key, value);
            if (result == null) {
                result = value;
            }
        }
        return result;
    }

    public static void setBoolean(String key, boolean value, String fileName) {
        synchronized (typedLock) {
            SharedPreferenceManager.setNoEncryptBoolean(fileName, key, value);
        }
    }

    public static boolean getBoolean(String key, boolean value, String fileName) {
        synchronized (typedLock) {
            return SharedPreferenceManager.getNoEncryptBoolean(fileName, key, value);
        }
    }

    public static void setLong(String key, long value, String fileName) {
        synchronized (typedLock) {
            SharedPreferenceManager.setNoEncryptString(fileName, key, String.valueOf(value));
        }
    }

    public static long getLong(String key, long value, String fileName) {
        long result = 0;
        synchronized (typedLock) {
            // The default is passed as text, so a store that falls back to it returns, for
            // example, "5" for 5, which parses back to 5.
            String str = SharedPreferenceManager.getNoEncryptString(fileName, key, String.valueOf(value));
            if (str == null) {
                result = value;
            } else {
                // Parsing of stored text is left to NumberUtil.parseLong.
                result = NumberUtil.parseLong(str);
            }
        }
        return result;
    }

    public static void setInt(String key, int value, String fileName) {
        synchronized (typedLock) {
            SharedPreferenceManager.setNoEncryptString(fileName, key, String.valueOf(value));
        }
    }

    public static int getInt(String key, int value, String fileName) {
        int result = 0;
        synchronized (typedLock) {
            String str = SharedPreferenceManager.getNoEncryptString(fileName, key, String.valueOf(value));
            if (str == null) {
                result = value;
            } else {
                // Parsing of stored text is left to NumberUtil.parseInt.
                result = NumberUtil.parseInt(str);
            }
        }
        return result;
    }

    public static int getAppInt(String key, String fileName) {
        synchronized (typedLock) {
            // Returns the int given by SharedPreferenceManager.deleteSharedPreference for this key
            // and file.
            return SharedPreferenceManager.deleteSharedPreference(BaseApplication.getContext(), key, fileName);
        }
    }

    /**
     * Same as getStringFromStore.
     */
    public static String getString(String key, String value, String fileName) { return getStringFromStore(key, value, fileName); }
    public static void putBoolean(String key, boolean value, String fileName) { setBoolean(key, value, fileName); }
    /**
     * Passes fileName as getAppInt's first argument and key as its second.
     */
    public static int clear(String fileName, String key) { return getAppInt(fileName, key); }
}
