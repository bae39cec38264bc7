package unnamed;

import android.os.Build;

/**
 * The Android SDK level the app runs on.
 */
public final class SdkVersionInfo {

    private final int sdkInt;

    private SdkVersionInfo() {
        this.sdkInt = Build.VERSION.SDK_INT;
    }

    public int getSdkInt() {
        return sdkInt;
    }

    /**
     * Holds the single instance.
     */
    public static final class Holder {

        private static final SdkVersionInfo INSTANCE = new SdkVersionInfo();

        private Holder() {
        }

        public static SdkVersionInfo getInstance() {
            return INSTANCE;
        }
    }
}
