package unnamed;

import android.content.Context;

/**
 * Prepares, at application start, the shared services that need the application context: the
 * list of classes GsonUtils may build from stored JSON, which the secure preferences need before
 * their first read. A null context prepares nothing.
 */
public final class ServiceInitializer {

    private static final String TAG = "ServiceInitializer";

    private static volatile boolean initialized;

    private ServiceInitializer() {
    }

    public static synchronized void init(Context context) {
        if (context == null) {
            AppLogger2.warn(TAG, "no context, services not prepared");
            return;
        }
        if (initialized) {
            return;
        }
        GsonUtils.loadWhiteList();
        initialized = true;
        AppLogger2.info(TAG, "services prepared");
    }
}
