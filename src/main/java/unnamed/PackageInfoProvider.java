package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks up installed packages; a package that is not installed (or can not be read) gives null
 * instead of an exception.
 */
public final class PackageInfoProvider {

    private static final String TAG = "PackageInfoProvider";

    private PackageInfoProvider() {
    }

    public static PackageInfo getPackageInfo(String packageName, Context context, int flags) {
        if (packageName == null || context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            return null;
        }
        try {
            return pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i(TAG, "not installed: " + packageName);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "getPackageInfo failed: " + packageName);
        }
        return null;
    }

    public static ApplicationInfo getApplicationInfo(String packageName, PackageManager pm, int flags) {
        if (packageName == null || pm == null) {
            return null;
        }
        try {
            return pm.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.i(TAG, "not installed: " + packageName);
        } catch (RuntimeException e) {
            LogUtil.w(TAG, "getApplicationInfo failed: " + packageName);
        }
        return null;
    }
}
