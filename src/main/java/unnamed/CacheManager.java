package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Keeps texts the framework shows often and that depend on the language (the app's name as the
 * default title, the store's name in messages); cleared when the language changes.
 */
public final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private volatile String appName;

    private volatile String marketName;

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public static CacheManager c() {
        return INSTANCE;
    }

    /**
     * The app's name, as the title of a page that names none.
     */
    public String getDefaultName() {
        String name = appName;
        if (name == null) {
            name = loadAppName();
            appName = name;
        }
        return name;
    }

    /**
     * The name of the store the app sends the user to; the app's own name unless set.
     */
    public String getMarketName() {
        String name = marketName;
        return name != null ? name : getDefaultName();
    }

    /**
     * Drops the cached texts; they are read again in the current language on next use.
     */
    public void clear() {
        appName = null;
    }

    public void a() {
        clear();
    }

    private static String loadAppName() {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context == null) {
            return "";
        }
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }
}
