package unnamed;

import android.content.Context;

import com.huawei.common.base.BaseApplication;

/**
 * Gives the application context to code that has none of its own.
 */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    /**
     * The application's context, or null before the application has been created.
     */
    public static Context get() {
        return BaseApplication.getContext();
    }
}
