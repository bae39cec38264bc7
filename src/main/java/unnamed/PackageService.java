package unnamed;

import android.content.pm.PackageInfo;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Finds an installed package of the device by its name.
 */
@DefaultImpl(PackageService.Default.class)
public interface PackageService {

    /**
     * The installed package, or null when it is not installed.
     */
    PackageInfo findPackage(String packageName);

    /**
     * Asks the package manager of the app's context.
     */
    class Default implements PackageService {
        @Override
        public PackageInfo findPackage(String packageName) {
            return PackageInfoProvider.getPackageInfo(packageName,
                ApplicationWrapper.getInstance().getContext(), 0);
        }
    }
}
