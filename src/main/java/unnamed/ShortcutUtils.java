package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small helpers of the shortcut manager: reading intent extras without throwing, closing
 * cursors, and facts about the home screen app.
 */
public final class ShortcutUtils {

    private static final String TAG = "ShortcutUtils";

    /**
     * The home screen shows all apps on its pages (no separate app drawer).
     */
    public static final int SIMPLE_UI_STANDARD = 1;

    private ShortcutUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException | RuntimeException e) {
            ShortcutLog.LOG.w(TAG, "close failed: " + e.getClass().getSimpleName());
        }
    }

    /**
     * The string extra, or null when it is missing or the extras can not be read.
     */
    public static String getStringExtra(Intent intent, String key) {
        if (intent == null) {
            return null;
        }
        try {
            return intent.getStringExtra(key);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getIntExtra(Intent intent, String key, int defaultValue) {
        if (intent == null) {
            return defaultValue;
        }
        try {
            return intent.getIntExtra(key, defaultValue);
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * PackageManager.PERMISSION_GRANTED (0) when the app holds the permission.
     */
    public static int checkPermission(Context context, String permission) {
        if (context == null || permission == null) {
            return PackageManager.PERMISSION_DENIED;
        }
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * The package of the home screen app, whose settings provider holds its shortcuts; null when
     * no single home app is set.
     */
    public static String getLauncherAuthority(Context context) {
        if (context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = pm == null ? null : pm.resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
            return null;
        }
        return info.activityInfo.packageName;
    }

    /**
     * The layout mode of the home screen, as the system setting "simpleui_mode" holds it;
     * SIMPLE_UI_STANDARD when unset.
     */
    public static int getSimpleUiMode(Context context) {
        if (context == null) {
            return SIMPLE_UI_STANDARD;
        }
        return Settings.System.getInt(context.getContentResolver(), "simpleui_mode", SIMPLE_UI_STANDARD);
    }
}
