package unnamed;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;

/**
 * The vendor ROM API level of the device's ROM, read once from the system property
 * ro.build.hw_emui_api_level. It is 0 on a ROM without the property (any other device).
 */
public final class RomInfo {

    public static final Companion Companion = new Companion();

    private static volatile RomInfo instance;

    private final int apiLevel;

    private RomInfo(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    @SuppressLint("PrivateApi")
    static int readApiLevel() {
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);
            Object value = getInt.invoke(null, "ro.build.hw_emui_api_level", 0);
            return value instanceof Integer ? (Integer) value : 0;
        } catch (ReflectiveOperationException | RuntimeException e) {
            HwLogger2.warn("RomInfo", "read ROM api level failed");
            return 0;
        }
    }

    public static final class Companion {

        private Companion() {
        }

        public RomInfo getInstance() {
            if (instance == null) {
                synchronized (RomInfo.class) {
                    if (instance == null) {
                        instance = new RomInfo(readApiLevel());
                    }
                }
            }
            return instance;
        }
    }
}
