package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import java.lang.reflect.Field;

public class CommonUtils {

    /**
     * Get device Unique ID
     *
     * @param context Context
     * @return Unique ID
     */
    public static String getAndroidId(Context context) {
        if (context == null) {
            return "";
        }

        // Only a null Context is guarded here; the value comes straight from the secure settings
        // provider.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * get app version name
     *
     * @param context Context
     * @return String
     */
    public static String getAppVersionName(Context context) {
        final String pre = "getAppVersionName";

        if (context == null) {
            AppLogger2.warn("CommonUtil", pre + " context is null return default version");
            return "1.0.0.0";
        }
        String pkgName = context.getPackageName();
        // Stays at this default when getPackageInfo throws NameNotFoundException, which is only
        // logged.
        String versionName = "1.0.0.0";
        try {
            PackageInfo packInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger2.error("CommonUtil", pre + " PackageManager NameNotFoundException error");
        }

        AppLogger2
                .debug("CommonUtil", pre + " version name:", versionName);
        return versionName;
    }

    public static int dpToPx(Context context, int dp) {
        if (context == null) {
            return 0;
        }
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds half away from zero, because the int cast truncates toward zero: with density
        // 1.5, dp 3 gives 4.5 + 0.5 = 5 and dp -3 gives -4.5 - 0.5 = -5.
        return (int) (dp >= 0 ? (dp * scale + 0.5f) : (dp * scale - 0.5f));
    }

    /**
     * check invalid click
     *
     * @param targetView View
     * @return boolean
     */
    public static boolean isInvalidClick(View targetView) {
        final String pre = "isInvalidClick";
        if (targetView == null) {
            AppLogger2.warn("CommonUtil", pre + " targetView is null");
            return false;
        }
        // A second click within 800 ms of the last accepted click on the same view counts as
        // invalid; a null view counts as a valid click.
        return isClickTooFrequent(targetView, 800L);
    }

    /**
     * 查询statusBar高度
     *
     * @param context Context
     * @return statusBar Height
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            AppLogger2.warn("CommonUtil", "getStatusBarHeight context is null");
            return 0;
        }
        int statusBarHeight = 0;
        // The field is read reflectively from the platform's internal dimen class, its value
        // parsed as a resource id and resolved to pixels; any failure on the way (missing class or
        // field, parse error, missing resource) leaves the height at 0.
        try {
            // 获取系统内部类的Class对象R
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object clazzObj = clazz.newInstance();
            // 获取R.dimen的status_bar_height的字段对象
            Field field = clazz.getField("status_bar_height");
            String rContent = field.get(clazzObj).toString();
            // 获取指定属性的值
            int statusBarResID = Integer.parseInt(rContent);
            // 获取值对应的 px 值
            statusBarHeight = context.getResources().getDimensionPixelSize(statusBarResID);
        } catch (Exception ignore) {
            // ignore error
        }
        return statusBarHeight;
    }

    /**
     * judge the click is Too Frequent in input time
     *
     * @param targetView View
     * @param interval   long
     * @return boolean
     */
    @TargetApi(Build.VERSION_CODES.DONUT)
    public static boolean isClickTooFrequent(View targetView, long interval) {
        if (targetView == null) {
            return false;
        }

        long currentTime = System.currentTimeMillis();
        // The last accepted click time lives on the view itself under TagIds.last_click_time, so
        // each view has its own window.
        Object temp = targetView.getTag(TagIds.last_click_time);

        // The first click on a view is never too frequent; it only records the time.
        if (temp == null) {
            targetView.setTag(TagIds.last_click_time, currentTime);
            return false;
        }
        long lastClickTime = ClickTagUtils.toLong(temp);

        // The elapsed time is taken as an absolute value, so a clock that moved backwards is
        // judged by distance as well.
        boolean result =
                Math.abs(MathUtils.safeAdd(currentTime, -lastClickTime, currentTime)) < interval;
        // Only accepted clicks refresh the stored time, so rapid taps do not extend the window:
        // with interval 800, clicks at 1000, 1500 and 1900 ms give false, true, false, and the tag
        // ends at 1900.
        if (!result) {
            targetView.setTag(TagIds.last_click_time, currentTime);
        }
        return result;
    }

    /**
     * judge the given permissions Group is Allow
     *
     * @param context  Context
     * @param permissions String[]
     * @return boolean
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }

        // Stops at the first denied permission; an empty array skips the loop and yields true.
        for (String permission : permissions) {
            boolean allow = PermissionChecker.getInstance().hasPermission(context, permission);
            if (!allow) {
                return false;
            }
        }

        return true;
    }

    /**
     * 通过国家获取区域组
     *
     * @param context     Context
     * @param countryCode 国家码
     * @return 区域组, 未匹配时为-1
     */
    public static int getAreaGroupByCountry(Context context, String countryCode) {
        // Only the Context is checked here; a null or empty country code reaches
        // containsIgnoreCase and ends in -1.
        if (context == null) {
            AppLogger2.warn("CommonUtil",
                    "getAreaGroupByCountry context or country code is null, return -1");
            return -1;
        }
        String[] dr1Array = context.getResources().getStringArray(AreaArrays.DR1);
        String[] dr2Array = context.getResources().getStringArray(AreaArrays.DR2);
        String[] dr3Array = context.getResources().getStringArray(AreaArrays.DR3);
        String[] dr4Array = context.getResources().getStringArray(AreaArrays.DR4);
        // Groups are tested in order 1 to 4, so a code listed in several arrays gets the lowest
        // group number; case is ignored, so "de" matches "DE".
        if (containsIgnoreCase(countryCode, dr1Array)) {
            return 1;
        }
        if (containsIgnoreCase(countryCode, dr2Array)) {
            return 2;
        }
        if (containsIgnoreCase(countryCode, dr3Array)) {
            return 3;
        }
        if (containsIgnoreCase(countryCode, dr4Array)) {
            return 4;
        }
        return -1;
    }

    /**
     * 获取等比例的圆角Bitmap
     *
     * @param bitmap Bitmap
     * @return 圆角Bitmap
     */
    public static Bitmap getRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            AppLogger2.warn("CommonUtil", "Exit getRoundBitmap bitmap is null return");
            return null;
        }

        Bitmap tempBitmap;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // The output is a square whose side is the shorter dimension, e.g. 300x200 gives 200x200.
        int length = width <= height ? width : height;
        Bitmap scaledBitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);

        if (scaledBitmap == null) {
            return null;
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(scaledBitmap);
        // Cleared to fully transparent so pixels outside the drawn shape stay transparent in the
        // result.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);

        // A radius of half the side on a square turns the rounded rect into a full circle, e.g.
        // 100 for a side of 200.
        float roundRadius = getCornerRadius(width, height);
        Rect squareRect = getSquareRect(width, height);
        RectF rect = new RectF(squareRect);

        // 圆角边框效果
        canvas.drawRoundRect(rect, roundRadius, roundRadius, paint);
        // SRC_IN keeps the next draw only where the circle already has alpha, which masks the
        // bitmap to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Rect rectTmp = getCenteredRect(width, height);
        // The source crop from getCenteredRect is scaled into the square destination.
        canvas.drawBitmap(bitmap, rectTmp, squareRect, paint);
        tempBitmap = scaledBitmap;
        return tempBitmap;
    }

    public static float getCornerRadius(int width, int height) {
        int length = width;
        if (width > height) {
            length = height;
        }
        // Half the shorter side; when the sides are equal, width is used.
        return length / 2.0f;
    }

    public static Rect getSquareRect(int width, int height) {
        int length = width;
        if (width > height) {
            length = height;
        }
        // Anchored at the origin to match the square bitmap created in getRoundBitmap.
        return new Rect(0, 0, length, length);
    }

    public static Rect getCenteredRect(int width, int height) {
        int left = 0;
        int right = width;
        int bottom = height;

        // Portrait or square input keeps the top width-by-width square (200x300 gives
        // 0,0,200,200), while landscape input is trimmed equally on both sides: 300x200 gives left
        // 50, right 250, bottom 200.
        if (width <= height) {
            bottom = width;
        } else {
            left = MathUtils.safeAdd(width, -height, width) / 2;
            right = MathUtils.safeAdd(width, -left, width);
        }
        return new Rect(left, 0, right, bottom);
    }

    /**
     * check Apk is Exist
     *
     * @param context     Context
     * @param packageName String
     * @return boolean
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        final String pre = "checkApkExist";
        AppLogger2.info("CommonUtil", "Enter " + pre + " ");
        // Returns false without querying for a null Context or a null or empty package name.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        boolean result = true;
        try {
            // The returned PackageInfo is discarded; only whether NameNotFoundException is thrown
            // decides the result.
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }

        return result;
    }

    /**
     * check Permissions
     *
     * @param context     Context
     * @param permissions String[]
     * @return boolean
     */
    public static boolean checkPermissions(Context context, String[] permissions) {
        // Runtime permissions exist only from API 23, so older devices report everything granted
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return CommonUtils.hasAllPermissions(context, permissions);
        }
        return true;
    }

    public static boolean containsIgnoreCase(final String string,
                                             final String[] sArray) {
        // A null or empty array or an empty string yields false; null entries in the array never
        // match because equalsIgnoreCase(null) is false.
        if (sArray == null || sArray.length == 0 || StringUtils2.isEmpty(string)) {
            return false;
        }
        for (String s : sArray) {
            if (string.equalsIgnoreCase(s)) {
                return true;
            }
        }
        return false;
    }
}
