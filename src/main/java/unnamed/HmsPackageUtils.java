/*
 * Wraps HMSPackageManager lookups so that an exception is logged and replaced by a fallback value
 * instead of reaching the caller.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.utils.HMSPackageManager;

public class HmsPackageUtils {
    /**
     * 获取HMS应用包名
     * @param context context
     * @return package name
     */
    public static String getHmsPackageName(Context context) {
        String hmsPackageName = null;

        try {
            // If getInstance or the lookup throws, hmsPackageName keeps its initial null until the
            // emptiness check below.
            hmsPackageName = HMSPackageManager.getInstance(context).getHMSPackageName();
            Logger2.info("HMSPackageUtils", "hmsPackageName = " + hmsPackageName);
        } catch (Exception exception) {
            Logger2.error("HMSPackageUtils", "getHmsPackageName fail");
        }

        if (StringUtils.isEmpty(hmsPackageName)) {
            hmsPackageName = "";
        }

        return hmsPackageName;
    }

    /**
     * check hms version
     * @param context context
     * @param hmsVersion hms version
     * @return true or false
     */
    public static boolean isHmsVersionAtLeast(Context context, int hmsVersion) {
        // -1 survives when the lookup throws, so the check fails for any required version of 0 or
        // more; for example, a required version of 0 gives -1 >= 0, which is false.
        int hmsVersionCode = -1;

        try {
            hmsVersionCode = HMSPackageManager.getInstance(context).getHmsVersionCode();
            Logger2.info("HMSPackageUtils", "hmsVersionCode = " + hmsVersionCode);
        } catch (Exception exception) {
            Logger2.error("HMSPackageUtils", "getHmsVersionCode failed");
        }

        // Equal versions pass: an installed version of 50 with 50 required returns true.
        return hmsVersionCode >= hmsVersion;
    }

}
