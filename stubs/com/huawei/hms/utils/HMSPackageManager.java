// Stand-in for the mobile services base SDK's HMSPackageManager: finds the installed mobile services app package and its
// version through the PackageManager ("com.huawei.hwid", then "com.huawei.hms"); when neither is
// installed the name is "com.huawei.hwid" and the version code 0.
package com.huawei.hms.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class HMSPackageManager {
    private static final String[] CANDIDATES = {"com.huawei.hwid", "com.huawei.hms"};
    private static HMSPackageManager instance;

    private final Context context;

    private HMSPackageManager(Context context) {
        this.context = context;
    }

    public static synchronized HMSPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new HMSPackageManager(context.getApplicationContext() != null
                ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public String getHMSPackageName() {
        PackageInfo info = findInstalled();
        return info == null ? CANDIDATES[0] : info.packageName;
    }

    public int getHmsVersionCode() {
        PackageInfo info = findInstalled();
        return info == null ? 0 : (int) info.getLongVersionCode();
    }

    private PackageInfo findInstalled() {
        PackageManager pm = context.getPackageManager();
        for (String name : CANDIDATES) {
            try {
                return pm.getPackageInfo(name, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // try the next name
            }
        }
        return null;
    }
}
