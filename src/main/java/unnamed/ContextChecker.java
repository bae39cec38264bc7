package unnamed;

import android.content.Context;

/**
 * Guards the router's entry points against a missing context.
 */
public final class ContextChecker {

    private ContextChecker() {
    }

    public static Context check(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        return context;
    }
}
