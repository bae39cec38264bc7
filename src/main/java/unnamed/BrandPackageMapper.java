/*
 * Translates an app package name into a brand-specific counterpart, using a static lookup table
 * that is filled once when the class loads. Whether the table is used depends on the mode from
 * ModeHolder.getMode() and, in AUTO mode, on DeviceIdSource.isBrandDevice. A name with no entry
 * passes through unchanged, and is logged when the table was consulted.
 */
package unnamed;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 映射品牌包名
 */
public class BrandPackageMapper {
    /**
     * Public and not final, so other code can change the entries after the static block runs; the
     * initial capacity of 50 only sizes the table and does not cap it.
     */
    public static Map<String, String> brandPackageMap = new HashMap<>(50);

    /**
     * 原包名到品牌包名的映射表
     */
    static {
        brandPackageMap.put("com.huawei.gamebox", "com.hihonor.gamebox");
        brandPackageMap.put("com.huawei.educenter", "com.hihonor.educenter");
        brandPackageMap.put("com.huawei.android.launcher", "com.hihonor.android.launcher");
        brandPackageMap.put("com.huawei.hidisk", "com.hihonor.hidisk");
        brandPackageMap.put("com.huawei.himovie", "com.hihonor.himovie");
        brandPackageMap.put("com.huawei.lives", "com.hihonor.lives");
        brandPackageMap.put("com.android.mms", "com.hihonor.mms");
        brandPackageMap.put("com.huawei.mycenter", "com.hihonor.mycenter");
        brandPackageMap.put("com.huawei.notepad", "com.hihonor.notepad");
        brandPackageMap.put("com.huawei.parentcontrol", "com.hihonor.parentcontrol");
        brandPackageMap.put("com.huawei.phoneservice", "com.hihonor.phoneservice");
        brandPackageMap.put("com.huawei.fastapp", "com.hihonor.fastapp");
        brandPackageMap.put("com.huawei.systemmanager", "com.hihonor.systemmanager");
        brandPackageMap.put("com.huawei.android.thememanager", "com.hihonor.android.thememanager");
        brandPackageMap.put("com.huawei.koBackup", "com.hihonor.koBackup");
        brandPackageMap.put("com.huawei.android.totemweather", "com.hihonor.android.totemweather");
        brandPackageMap.put("com.huawei.scanner", "com.hihonor.scanner");
        brandPackageMap.put("com.hicloud.android.clone", "com.hihonor.android.clone");
        brandPackageMap.put("com.huawei.browser", "com.hihonor.browser");
        brandPackageMap.put("com.huawei.gameassistant", "com.hihonor.gameassistant");
        brandPackageMap.put("com.huawei.photos", "com.hihonor.photos");
    }

    /**
     * Null or empty input yields an empty string rather than null; any other input comes back
     * either mapped or unchanged.
     */
    public static String mapToBrandPackage(String packgeName) {
        if (TextUtils.isEmpty(packgeName)) {
            return "";
        }

        // AUTO maps only when the device flag is set, ENABLE always consults the table, and
        // DISABLE or any other mode returns the input. For example, in ENABLE mode
        // "com.android.mms" is replaced by its table entry, while a name missing from the table is
        // logged and returned as is.
        switch (ModeHolder.getMode()) {
            case AUTO:
                if (DeviceIdSource.isBrandDevice) {
                    if (brandPackageMap.containsKey(packgeName)) {
                        return brandPackageMap.get(packgeName);
                    } else {
                        LogUtil.info("BrandPackageUtils", packgeName + " don't have hihonor package");
                        return packgeName;
                    }
                } else {
                    return packgeName;
                }
            case ENABLE:
                if (brandPackageMap.containsKey(packgeName)) {
                    return brandPackageMap.get(packgeName);
                } else {
                    LogUtil.info("BrandPackageUtils", packgeName + " don't have hihonor package");
                    return packgeName;
                }
            case DISABLE:
                return packgeName;
            default:
                return packgeName;
        }
    }
}
