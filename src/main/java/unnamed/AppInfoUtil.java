package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Reads information about installed apps.
 */
public final class AppInfoUtil {
    private static final String TAG = "AppInfoUtil";

    private AppInfoUtil() {
    }

    /**
     * The application info of the installed package, read with the given PackageManager flags, or
     * null when the package is not installed.
     */
    public static ApplicationInfo getApplicationInfo(String packageName, Context context, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.w(TAG, "package not installed");
            return null;
        }
    }
}
