package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.view.ContextThemeWrapper;

/**
 * Small helpers around the platform version and the context chain.
 */
public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * The API level of the running platform.
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * The context to build views from: a themed context (an activity or a theme wrapper) is used
     * as it is; any other wrapper is unwrapped down to the context it wraps, and a context that
     * wraps nothing is returned unchanged. A null context gives null.
     */
    public static Context getBaseContext(Context context) {
        if (context == null || context instanceof ContextThemeWrapper
                || context instanceof androidx.appcompat.view.ContextThemeWrapper) {
            return context;
        }
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base != null) {
                return base;
            }
        }
        return context;
    }
}
