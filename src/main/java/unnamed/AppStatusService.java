package unnamed;

import android.content.pm.PackageInfo;

import com.huawei.appgallery.foundation.application.pkgmanage.model.update.ApkUpgradeInfo;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Install and update state of the apps that cards show.
 */
@DefaultImpl(AppStatusService.Default.class)
public interface AppStatusService {

    int STATUS_INSTALLED = 0;

    int STATUS_NOT_INSTALLED = 1;

    int STATUS_INSTALLED_SYSTEM = 2;

    int STATUS_UPDATABLE = 3;

    int STATUS_UPDATABLE_SYSTEM = 4;

    /**
     * One of the STATUS_ values for the package.
     */
    int getAppStatus(String packageName);

    /**
     * The update known for the package, or null.
     *
     * @param includeIgnored whether an update the user chose to ignore counts
     * @param minVersionCode only updates to at least this version count
     */
    ApkUpgradeInfo getUpgradeInfo(String packageName, boolean includeIgnored, int minVersionCode);

    /**
     * The update from the second source (updates not recommended in the first list), or null.
     */
    ApkUpgradeInfo getFallbackUpgradeInfo(String packageName, boolean includeIgnored, int minVersionCode);

    /**
     * Reads the install state from the package manager and keeps the updates it is told of.
     */
    class Default implements AppStatusService {
        private final Map<String, ApkUpgradeInfo> upgrades = new ConcurrentHashMap<>();

        private final Map<String, ApkUpgradeInfo> fallbackUpgrades = new ConcurrentHashMap<>();

        private final Map<String, Boolean> ignored = new ConcurrentHashMap<>();

        @Override
        public int getAppStatus(String packageName) {
            PackageInfo info = PackageInfoProvider.getPackageInfo(packageName,
                ApplicationWrapper.getInstance().getContext(), 0);
            PackageTypeResolver.PackageType type = PackageTypeResolver.resolve(info);
            if (type == PackageTypeResolver.PackageType.NOT_INSTALLED) {
                return STATUS_NOT_INSTALLED;
            }
            boolean system = type != PackageTypeResolver.PackageType.NORMAL_APP;
            ApkUpgradeInfo upgrade = getUpgradeInfo(packageName, false, 0);
            if (upgrade != null && upgrade.versionCode_ > info.versionCode) {
                return system ? STATUS_UPDATABLE_SYSTEM : STATUS_UPDATABLE;
            }
            return system ? STATUS_INSTALLED_SYSTEM : STATUS_INSTALLED;
        }

        @Override
        public ApkUpgradeInfo getUpgradeInfo(String packageName, boolean includeIgnored, int minVersionCode) {
            return find(upgrades, packageName, includeIgnored, minVersionCode);
        }

        @Override
        public ApkUpgradeInfo getFallbackUpgradeInfo(String packageName, boolean includeIgnored,
            int minVersionCode) {
            return find(fallbackUpgrades, packageName, includeIgnored, minVersionCode);
        }

        private ApkUpgradeInfo find(Map<String, ApkUpgradeInfo> map, String packageName, boolean includeIgnored,
            int minVersionCode) {
            if (packageName == null) {
                return null;
            }
            if (!includeIgnored && ignored.containsKey(packageName)) {
                return null;
            }
            ApkUpgradeInfo info = map.get(packageName);
            if (info == null || info.versionCode_ < minVersionCode) {
                return null;
            }
            return info;
        }
    }
}
