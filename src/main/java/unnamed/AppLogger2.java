package unnamed;

import android.content.Context;

/**
 * Static logger of the app's own packages: AppLogger's level methods, plus the app's log tag.
 */
public final class AppLogger2 extends AppLogger {

    private AppLogger2() {
    }

    /**
     * The tag the app's log records go under: the package name of the given context, or "" when
     * there is no context yet.
     */
    public static String getTag(Context context) {
        if (context == null) {
            return "";
        }
        String packageName = context.getPackageName();
        return packageName == null ? "" : packageName;
    }
}
