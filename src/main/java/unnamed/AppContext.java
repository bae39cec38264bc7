package unnamed;

import android.content.Context;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * The application context, as the app set it at start, for code that has no context at hand.
 */
public final class AppContext {

    private AppContext() {
    }

    /** The application context, or null before the application has started. */
    public static Context getContext() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        return wrapper == null ? null : wrapper.getContext();
    }
}
