/*
 * Sets status and navigation bar colors on a window and picks light or dark bar icons to match.
 * The color setters clear one window flag, add another and apply the color. Then
 * setStatusBarDarkIcons() and updateNavBarIcon() adjust system UI visibility bits, with branches
 * by manufacturer and ROM. Two static flags read at class load, newHint from a system property and
 * legacyDarkMode from ConfigChecker, gate the icon changes through supportsDarkIcons().
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarColor {
    /**
     * Read once when the class loads; later changes to the property are not seen.
     */
    public static boolean newHint = readNewHintFlag();
    public static boolean legacyDarkMode = ConfigChecker.isSupported();

    public static boolean readNewHintFlag() {
        boolean hint = SystemProperties.getBoolean("ro.config.hw_tint", false);
        LogUtil.i("StatusBarColor", "isNewHint: " + hint);
        return hint;
    }

    public static void setStatusBarAndNavColor(@NonNull Activity activity, int statusBarColor, int navBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(67108864);
        window.addFlags(-2147483648);
        window.setStatusBarColor(statusBarColor);
        setStatusBarDarkIcons(window);
        window.setNavigationBarColor(navBarColor);
        updateNavBarIcon(window);
    }

    /**
     * False only when newHint is false and legacyDarkMode is true; then all three icon setters and
     * updateNavBarIcon() do nothing.
     */
    public static boolean supportsDarkIcons() {
        return newHint || !legacyDarkMode;
    }

    public static void applyLegacyTranslucent(Window window) {
        // Without newHint, the window flag is added; with it, bit 1024 is set on the decor view
        // and the status bar color is set to 0.
        if (!newHint) {
            window.addFlags(67108864);
        } else {
            View decorView = window.getDecorView();
            int flags = decorView.getSystemUiVisibility();
            flags |= 1024;
            decorView.setSystemUiVisibility(flags);
            window.setStatusBarColor(0);
        }

    }

    public static boolean isSamsung() {
        return Build.MANUFACTURER.equalsIgnoreCase("samsung");
    }

    public static void setStatusBarDarkIcons(@NonNull Window window) {
        int visibility = window.getDecorView().getSystemUiVisibility();
        // For the two manufacturers named in this test, bit 8192 is ORed in from SDK 23 and bit 16
        // below it. Otherwise, DarkModeAdapter supplies the flags, but only for the manufacturer
        // matched by the helper above, when DeviceChecker allows it and the SDK is 23 or higher.
        if (!Build.MANUFACTURER.equalsIgnoreCase("VIVO") && !Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
            if (isSamsung() && !DeviceChecker.isRestricted() && Build.VERSION.SDK_INT >= 23) {
                DarkModeAdapter adapter = ComponentLookup.get(DarkModeAdapter.class);
                // Replaces the value read above instead of ORing into it.
                visibility = adapter.getDarkModeFlags(window);
            }
        } else if (Build.VERSION.SDK_INT >= 23) {
            visibility |= 8192;
        } else {
            visibility |= 16;
        }

        // Applies on top of whichever branch ran, and adds the reflective extra flag.
        if (isMiuiRom()) {
            visibility |= 8192;
            setMiuiDarkMode(window);
        }

        // setNavBarIconMode() runs after this write, so on SDK 26+ its bits 8192 and 16 are added
        // to this value.
        window.getDecorView().setSystemUiVisibility(visibility);
        if (isSamsung() && !DeviceChecker.isRestricted()) {
            setNavBarIconMode(window, 0);
        }

    }

    public static void setMiuiDarkMode(@NonNull Window window) {
        Class clazz = window.getClass();

        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // Passes the flag as both value and mask, so only that bit is set; any missing class,
            // field or method leaves the window unchanged and is only logged.
            extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
        } catch (ClassNotFoundException e) {
            LogUtil.i("StatusBarColor", "ClassNotFoundException");
        } catch (NoSuchFieldException e) {
            LogUtil.i("StatusBarColor", "NoSuchFieldException");
        } catch (IllegalAccessException e) {
            LogUtil.i("StatusBarColor", "IllegalAccessException");
        } catch (NoSuchMethodException e) {
            LogUtil.i("StatusBarColor", "NoSuchMethodException");
        } catch (InvocationTargetException e) {
            LogUtil.i("StatusBarColor", "InvocationTargetException");
        }

    }

    @SuppressLint({"ResourceType"})
    public static void setBarColors(@NonNull Window window, @ColorRes int statusbarColorRes, @ColorRes int navbarColorRes) {
        // A resource id of 0 or less skips that bar, so a caller can change just one of the two.
        if (statusbarColorRes > 0) {
            window.clearFlags(67108864);
            window.addFlags(-2147483648);
            Context context = window.getContext();
            window.setStatusBarColor(context.getResources().getColor(statusbarColorRes));
            setStatusBarDarkIcons(window);
        }

        if (navbarColorRes > 0) {
            Context context = window.getContext();
            window.setNavigationBarColor(context.getResources().getColor(navbarColorRes));
            updateNavBarIcon(window);
        }

    }

    public static void setNavBarLight(Window window, int color) {
        if (supportsDarkIcons() && Build.VERSION.SDK_INT >= 26) {
            int flags;
            if (color == 1) {
                // Mode 1 clears bit 16 and mode 0 sets it; any other value changes nothing. For
                // example, flags 8208 become 8192 under 1, and 8192 becomes 8208 under 0.
                flags = window.getDecorView().getSystemUiVisibility() & -17;
                window.getDecorView().setSystemUiVisibility(flags);
            } else if (color == 0) {
                flags = window.getDecorView().getSystemUiVisibility() | 16;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }

    }

    public static void setStatusBarLight(Window window, int type) {
        if (supportsDarkIcons() && Build.VERSION.SDK_INT >= 23) {
            int flags;
            if (type == 1) {
                // -8193 is the complement of 8192, so type 1 clears exactly the bit that type 0
                // sets.
                flags = window.getDecorView().getSystemUiVisibility() & -8193;
                window.getDecorView().setSystemUiVisibility(flags);
            } else if (type == 0) {
                flags = window.getDecorView().getSystemUiVisibility() | 8192;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }

    }

    public static void setNavBarIconMode(Window window, int mode) {
        if (supportsDarkIcons() && Build.VERSION.SDK_INT >= 26) {
            int flags;
            if (mode == 1) {
                // Mode 1 clears both bits and mode 0 sets both: 8208 & -8193 & -17 gives 0.
                flags = window.getDecorView().getSystemUiVisibility() & -8193 & -17;
                window.getDecorView().setSystemUiVisibility(flags);
            } else if (mode == 0) {
                flags = window.getDecorView().getSystemUiVisibility() | 8192 | 16;
                window.getDecorView().setSystemUiVisibility(flags);
            }
        }

    }

    public static void changeStatusBarColor(Activity activity, @ColorRes int statusBarColor, @ColorRes int navBarColor) {
        if (activity == null) {
            LogUtil.i("StatusBarColor", " changeStatusBarColor activity is null");
        } else {
            Window window = activity.getWindow();
            setBarColors(window, statusBarColor, navBarColor);
        }
    }

    public static void updateNavBarIcon(Window window) {
        if (!supportsDarkIcons()) {
            return;
        }

        // A light bar color maps to mode 0, which sets bit 16; a dark one maps to mode 1, which
        // clears it.
        int navigationBarIconMode = NavigationBarColorUtils.isLightColor(window.getNavigationBarColor()) ? 0 : 1;
        setNavBarLight(window, navigationBarIconMode);
    }

    public static boolean hasSystemProperty(String key) {
        String str = SystemProperties.getString(key, "");
        // A property counts as present only when its value is not empty under StringEmptyChecker.
        return !StringEmptyChecker.isEmpty(str);
    }

    public static boolean isMiuiRom() {
        // Any one of the three properties being present is enough.
        return hasSystemProperty("ro.miui.ui.version.code") || hasSystemProperty("ro.miui.ui.version.name") || hasSystemProperty("ro.miui.internal.storage");
    }

    /**
     * Obtained through ComponentLookup.get() in setStatusBarDarkIcons(), where its result becomes
     * the whole visibility value.
     */
    @ComponentProvider(MiuiDarkModeAdapter.class)
    public interface DarkModeAdapter extends ComponentBase {
        int getDarkModeFlags(Window window);
    }
}
