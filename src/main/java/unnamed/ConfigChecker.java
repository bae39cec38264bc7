package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * Version and configuration checks of the app and the system it runs on.
 */
public final class ConfigChecker {

    private static final String TAG = "ConfigChecker";

    private static int sLastScreenWidthDp = -1;

    private static int sLastScreenHeightDp = -1;

    private static int sLastOrientation = -1;

    private ConfigChecker() {
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(TAG, "own package not found");
            return null;
        }
    }

    /**
     * The app's version name, "" when unknown.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /**
     * The app's version code, 0 when unknown.
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    /**
     * The Maple runtime support of the system (system properties ro.maple.enable and
     * ro.build.version.maple).
     */
    public static MapleConfig getMapleConfig() {
        return new MapleConfig(SystemProperties.getInt("ro.maple.enable", 0),
                SystemProperties.getInt("ro.build.version.maple", 0));
    }

    /**
     * True while the app runs in a restricted state, see {@link DeviceChecker#isRestricted}.
     */
    public static boolean isRestricted() {
        return DeviceChecker.isRestricted();
    }

    /**
     * True on a vendor ROM older than Android 6, whose status bar has no dark-icon mode.
     */
    public static boolean isSupported() {
        return ScreenUtil.isEmui() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    /**
     * True when the screen size or orientation changed since the previous call (the first call
     * counts as a change), so cached display metrics must be read again.
     */
    public static synchronized boolean shouldRefreshMetrics() {
        Configuration config = Resources.getSystem().getConfiguration();
        boolean changed = config.screenWidthDp != sLastScreenWidthDp
                || config.screenHeightDp != sLastScreenHeightDp
                || config.orientation != sLastOrientation;
        sLastScreenWidthDp = config.screenWidthDp;
        sLastScreenHeightDp = config.screenHeightDp;
        sLastOrientation = config.orientation;
        return changed;
    }

    /**
     * Whether the system supports the Maple runtime, and its version.
     */
    public static final class MapleConfig {
        private final int support;

        private final int version;

        public MapleConfig(int support, int version) {
            this.support = support;
            this.version = version;
        }

        /**
         * 1 when supported, else 0.
         */
        public int getSupport() {
            return support;
        }

        public int getVersion() {
            return version;
        }
    }
}
