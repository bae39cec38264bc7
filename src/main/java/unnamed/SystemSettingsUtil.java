/*
 * Opens the system settings page for a given app package and rewrites Wi-Fi spellings in strings
 * to a WLAN label. openAppDetails builds the intent based on the SDK level and swallows any
 * failure after logging it. getReplacedString loads a resource and passes it through
 * replaceWlanName, which only changes text when replaceEnabled is set. The labels and the flag are
 * public static fields, so any caller can change them for the whole process.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public abstract class SystemSettingsUtil
{
    public static boolean replaceEnabled = false;
    public static String wlanLabel = "WLAN";
    public static String wifiLabel = "WiFi";
    public static String wifiHyphenLabel = "Wi-Fi";
    public static String wifiUpperLabel = "WI-FI";

    public static void openAppDetails(Context context, String pkg) {
        try {
            Intent intent = new Intent();
            // Starting an activity from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            int sdkInt = Build.VERSION.SDK_INT;
            // API 9 and up use the standard details action with a package URI; older levels target
            // the settings component directly, and the extra key differs on level 8.
            if (sdkInt >= 9) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", pkg, null));
            } else {
                final String appPkgName = (8 == sdkInt ? "pkg"
                        : "com.android.settings.ApplicationPkgName");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setClassName("com.android.settings",
                        "com.android.settings.InstalledAppDetails");
                intent.putExtra(appPkgName, pkg);
            }
            context.startActivity(intent);

        } catch (Exception e) {
            LogUtil.f("AppSettingUtil", "showInstalledAppDetails error");
        }
    }

    public static boolean isReplaceEnabled() {
        return replaceEnabled;
    }

    public static String getReplacedString(Context context, int resId) {
        String str = context.getString(resId);
        str = replaceWlanName(str);
        return str;
    }

    /**
     * A null input returns "". Only the first spelling found is replaced, checked as WiFi, then
     * Wi-Fi, then WI-FI; for example "WiFi and Wi-Fi" becomes "WLAN and Wi-Fi".
     */
    public static String replaceWlanName(String str) {
        if (str == null) {
            return "";
        }
        // isLocaleFixEnabled returns false, so replaceEnabled alone decides here.
        if (isReplaceEnabled() || isLocaleFixEnabled()) {
            if (str.contains(wifiLabel)) {
                str = str.replace(wifiLabel, wlanLabel);
            } else if (str.contains(wifiHyphenLabel)) {
                str = str.replace(wifiHyphenLabel, wlanLabel);
            } else if (str.contains(wifiUpperLabel)) {
                str = str.replace(wifiUpperLabel, wlanLabel);
            }
        }
        return str;
    }

    public static boolean isLocaleFixEnabled() {
        return false;
    }
}
