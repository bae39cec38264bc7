package unnamed;

import android.content.Context;
import android.util.Log;

/**
 * Static logger of the video kit and the base application. Before {@link #init} it logs under the
 * caller's tag; afterwards the configured prefix and suffix are put around that tag.
 */
public final class HwLogger2 {

    public static final String TAG_PREFIX = "AGC_";

    /**
     * Marks log tags of builds outside the product environment.
     */
    public static final String TAG_SUFFIX = "_test";

    private static volatile HwLogConfig sConfig;

    private HwLogger2() {
    }

    /**
     * Takes the configuration that BaseApplication builds when logging is switched on; its log path
     * becomes the app's log path.
     */
    public static void init(Context context, HwLogConfig config) {
        sConfig = config;
        if (config != null && config.getLogPath() != null) {
            AppLogger.setLogPath(config.getLogPath());
        }
    }

    private static String fullTag(String tag) {
        HwLogConfig config = sConfig;
        if (config == null) {
            return tag;
        }
        String prefix = config.getTagPrefix() == null ? "" : config.getTagPrefix();
        String suffix = config.getTagSuffix() == null ? "" : config.getTagSuffix();
        return prefix + tag + suffix;
    }

    public static void d(String tag, Object... msg) {
        LogImpl.print(Log.DEBUG, fullTag(tag), msg);
    }

    public static void warn(String tag, Object... msg) {
        LogImpl.print(Log.WARN, fullTag(tag), msg);
    }

    public static void error(String tag, Object... msg) {
        LogImpl.print(Log.ERROR, fullTag(tag), msg);
    }
}
