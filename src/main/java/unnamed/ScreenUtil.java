/*
 * Screen and status bar measurements for laying out views. A static DisplayMetrics is shared by
 * the size and dp conversion methods and replaced whenever it is null or a check marks it stale;
 * the long and short side methods ask ConfigChecker, the others DisplayUtils. The status bar
 * height has two paths: a resource lookup repeated on every call, and a reflective lookup whose
 * result, even 0 on failure, is cached in statusBarHeight.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 屏幕相关的一些工具类
 */
public final class ScreenUtil {
    /** 状态栏高度 */
    public static int statusBarHeight = -1;
    /**
     * Replaced with a new object, not updated in place, each time a refresh condition holds.
     */
    public static DisplayMetrics displayMetrics;

    public static ActivityManager getActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 获取状态栏高度
     *
     * @return 返回状态栏高度的像素值。 返回0，表示没有获取到状态栏高度
     */
    public static int getStatusBarHeight() {
        // This local shadows the static field, so this method neither reads nor fills the cache.
        int statusBarHeight = 0;
        // 获取status_bar_height资源的ID
        int resourceId = ApplicationWrapper.getInstance().getContext().getResources()
            .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, leaving the result at 0.
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusBarHeight = ApplicationWrapper.getInstance()
                .getContext()
                .getResources()
                .getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * 获取一个全新的DisplayMetrics对象
     *
     * @return 返回新的DisplayMetrics对象
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // A null context, window manager or display returns the metrics object without calling
        // getMetrics.
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                if (display != null) {
                    display.getMetrics(displayMetrics);
                }
            }
        }
        return displayMetrics;
    }

    /**
     * 获取屏幕的长边
     *
     * @return 返回长边像素值
     */
    public static int getScreenLongSide(Context context) {
        if (displayMetrics == null || ConfigChecker.shouldRefreshMetrics()) {
            displayMetrics = getDisplayMetrics(context);
        }
        // Taking the larger side makes the answer independent of orientation: 1080 by 2340 gives
        // 2340 here and 1080 from getScreenShortSide.
        return displayMetrics.widthPixels < displayMetrics.heightPixels
            ? displayMetrics.heightPixels : displayMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 返回屏幕高度的像素值
     */
    public static int getScreenHeight(Context context) {
        updateDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * 获取屏幕的短边
     *
     * @return 返回短边像素值
     */
    public static int getScreenShortSide(Context context) {
        if (displayMetrics == null || ConfigChecker.shouldRefreshMetrics()) {
            displayMetrics = getDisplayMetrics(context);
        }
        return displayMetrics.widthPixels < displayMetrics.heightPixels
            ? displayMetrics.widthPixels : displayMetrics.heightPixels;
    }

    public static int getStatusBarHeightInternal(Context context) {
        int actionBarHeight = 0;
        // -1 means not yet looked up; afterwards the field holds a height or 0, so a failed lookup
        // is not retried.
        if (statusBarHeight == -1) {
            try {
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                Object obj = clazz.newInstance();
                Field field = clazz.getField("status_bar_height");
                int temp = (Integer) field.get(obj);
                actionBarHeight = context.getResources().getDimensionPixelSize(temp);
                statusBarHeight = actionBarHeight;
            } catch (ClassNotFoundException exception) {
                statusBarHeight = actionBarHeight;
                Logger2.error("UiHelper", "get status_bar_height ClassNotFoundException , " + exception.toString());
            } catch (InstantiationException exception) {
                statusBarHeight = actionBarHeight;
                Logger2.error("UiHelper", "get status_bar_height InstantiationException , " + exception.toString());
            } catch (IllegalAccessException exception) {
                statusBarHeight = actionBarHeight;
                Logger2.error("UiHelper", "get status_bar_height IllegalAccessException , " + exception.toString());
            } catch (NoSuchFieldException exception) {
                statusBarHeight = actionBarHeight;
                Logger2.error("UiHelper", "get status_bar_height NoSuchFieldException , " + exception.toString());
            }
        }
        return statusBarHeight;
    }

    public static int getSearchViewPreferredHeight(@NonNull Context context) {
        return context.getResources().getDimensionPixelSize(DimenRes2.hwsearchview_preferred_height);
    }

    public static void updateDisplayMetrics(Context context) {
        // Unlike the side methods, this refresh is driven by DisplayUtils.isMetricsReady rather
        // than ConfigChecker.
        if (displayMetrics == null || DisplayUtils.isMetricsReady() == false) {
            displayMetrics = getDisplayMetrics(context);
        }
    }

    public static boolean isAppOnTop(Context context) {
        String packageName = ApplicationWrapper.getInstance().getContext().getPackageName();
        ActivityManager activityManager = ScreenUtil.getActivityManager(context);
        // Only the top task is read; the package comes from the application context, not from the
        // argument.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
        if (runningTaskInfoList != null
            && runningTaskInfoList.size() > 0
            && packageName.equals(runningTaskInfoList.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    public static boolean isSupportedDevice(Context context) {
        // True only when pad mode is off, isLandscape is false and isRestricted is false.
        return !AppConfig.getInstance().isPadMode() && !DisplayUtils.isLandscape(context)
            && !ConfigChecker.isRestricted();
    }

    public static int dpToPx(Context context, int dpValue) {
        updateDisplayMetrics(context);
        float density = displayMetrics.density;
        // The cast truncates: at density 2.75, 16 dp gives 44 px and 15 dp gives 41 px from 41.25.
        return (int) (dpValue * density);
    }

    public static int pxToDp(Context context, float pxValue) {
        updateDisplayMetrics(context);
        final float scale = displayMetrics.density;
        // Adding 0.5 before the cast rounds to nearest: 100 px at density 2.75 is 36.36, which
        // becomes 36.
        return (int) (pxValue / scale + 0.5f);
    }

    public static boolean isEmui() {
        String emuiVersion = SystemProperties.get("ro.build.version.emui");

        // True only when the property is present and not blank after trimming.
        return emuiVersion != null && !emuiVersion.trim().equals("");
    }

    public static int getTabHeight() {
        int tabColumnHeight =
            ApplicationWrapper.getInstance().getContext().getResources().getDimensionPixelSize(DimenRes2.tab_column_height);
        // The status bar part uses the uncached resource lookup.
        return tabColumnHeight + getStatusBarHeight();
    }

    public static int getMinScreenSize(Context context) {
        updateDisplayMetrics(context);
        return displayMetrics.widthPixels < displayMetrics.heightPixels
            ? displayMetrics.widthPixels : displayMetrics.heightPixels;
    }

    public static void adjustViewWidth(Context context, View view) {
        if (view == null) {
            return;
        }

        boolean isOsriginLandscape =
            context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int landscapeWidth = 0;

        // Pad widths use DisplayUtils.getScreenWidth: half minus 48 dp in landscape, three
        // quarters minus 48 dp otherwise; phones use the short side minus 32 dp, so 1080 px at
        // density 2.75 gives 1080 - 88 = 992.
        if (AppConfig.getInstance().isPadMode()) {
            if (isOsriginLandscape) {
                landscapeWidth = (DisplayUtils.getScreenWidth(context) / 2) - dpToPx(context, 48);
            } else {
                landscapeWidth = (DisplayUtils.getScreenWidth(context) * 3) / 4 - dpToPx(context, 48);
            }
        } else {
            landscapeWidth = getMinScreenSize(context) - dpToPx(context, 32);
        }
        // The view must already have layout params, since their width is set directly.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = landscapeWidth;
        view.setLayoutParams(lp);
    }

    public static boolean isViewAtTop(@NonNull Context context, View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int naviBarHeight = 0;
        boolean isLandscape =
            context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            ScreenConfig screenConfig = ScreenConfig.getInstance();
            naviBarHeight = screenConfig.getNavigationBarHeight();
        }
        // Uses the cached reflective status bar height, not getStatusBarHeight.
        int threshold = getSearchViewPreferredHeight(context) + getStatusBarHeightInternal(context);
        if (naviBarHeight > 0) {
            //  兼容横屏模式下存在的导航栏高度
            threshold = threshold + naviBarHeight;
        }
        // The view's top y must lie between 1 and the threshold inclusive: with a threshold of 216
        // px, y 200 returns true while y 0 and y 250 return false.
        if (location[1] > 0 && location[1] <= threshold) {
            return true;
        }
        return false;
    }

}
