package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

/**
 * Tells how a package is installed: not at all, preinstalled in the system image, a system app
 * updated by the user, or a normal app.
 */
public final class PackageTypeResolver {

    public enum PackageType {
        NOT_INSTALLED,
        SYSTEM_APP,
        SYSTEM_UPADTE_APP,
        NORMAL_APP
    }

    private PackageTypeResolver() {
    }

    public static PackageType resolve(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return PackageType.NOT_INSTALLED;
        }
        int flags = packageInfo.applicationInfo.flags;
        if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return PackageType.SYSTEM_UPADTE_APP;
        }
        if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return PackageType.SYSTEM_APP;
        }
        return PackageType.NORMAL_APP;
    }
}
