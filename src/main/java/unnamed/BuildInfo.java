package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Locale;

/**
 * Facts about the device and build that requests and reports send along.
 */
public final class BuildInfo {

    /**
     * Uids of one Android user span this range, so uid / range is the user id.
     */
    private static final int PER_USER_RANGE = 100000;

    private static final long KB = 1024L;

    /**
     * Devices below this total memory (in KB, 4 GB) pause image loading while lists scroll.
     */
    private static final long IMAGE_CONTROL_MEMORY_KB = 4L * 1024 * 1024;

    private BuildInfo() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The ROM's display version, such as the one shown in the phone's "about" page.
     */
    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    public static String getBuildNumber() {
        return Build.DISPLAY;
    }

    /**
     * Screen density in dots per inch, as text.
     */
    public static String getDensity() {
        return String.valueOf(Resources.getSystem().getDisplayMetrics().densityDpi);
    }

    /**
     * Screen size in pixels as "width_height".
     */
    public static String getResolution() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "_" + metrics.heightPixels;
    }

    /**
     * Full display size in pixels, portrait first, as "width*height"; falls back to the
     * resources' metrics without a window manager.
     */
    public static String getScreen(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        Object service = context == null ? null : context.getSystemService(Context.WINDOW_SERVICE);
        if (service instanceof WindowManager) {
            ((WindowManager) service).getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics = Resources.getSystem().getDisplayMetrics();
        }
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        return width + "*" + height;
    }

    /**
     * Part of cache ids that keeps cached pages apart per language and build.
     */
    public static String getCacheTag() {
        return Locale.getDefault().toLanguageTag() + Build.DISPLAY;
    }

    /**
     * Part of request keys that keeps them apart per language.
     */
    public static String getKeySuffix() {
        return Locale.getDefault().toLanguageTag();
    }

    /**
     * Android user id of this process; 0 is the device owner.
     */
    public static int getUserId() {
        return Process.myUid() / PER_USER_RANGE;
    }

    /**
     * 0 for the device owner, otherwise the id of the secondary user the app runs as.
     */
    public static int getSubUserFlag() {
        return getUserId();
    }

    /**
     * Total memory of the device in KB, 0 when it can't be read.
     */
    public static long getTotalMemory(Context context) {
        Object service = context == null ? null : context.getSystemService(Context.ACTIVITY_SERVICE);
        if (!(service instanceof ActivityManager)) {
            return 0L;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) service).getMemoryInfo(info);
        return info.totalMem / KB;
    }

    /**
     * True on low-memory devices, where lists pause image loading while they scroll.
     */
    public static boolean shouldControlImageLoad(Context context) {
        Object service = context == null ? null : context.getSystemService(Context.ACTIVITY_SERVICE);
        if (service instanceof ActivityManager && ((ActivityManager) service).isLowRamDevice()) {
            return true;
        }
        long total = getTotalMemory(context);
        return total > 0 && total < IMAGE_CONTROL_MEMORY_KB;
    }
}
