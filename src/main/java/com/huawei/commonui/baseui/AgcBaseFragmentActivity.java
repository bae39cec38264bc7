/*
 * Base activity that styles the status bar before subclasses build their views. onCreate runs
 * initSystemBar, which picks a path by manufacturer. Xiaomi and Meizu devices get a translucent
 * status bar plus dark icons, set through reflection on vendor-only window members. Other devices
 * get a transparent bar drawn by the window, with light-status-bar and fullscreen-layout flags.
 * Subclasses supply initView, and setContentView(View) adapts the status bar through
 * StatusBarHelper before calling the onContentViewSet hook.
 */
package com.huawei.commonui.baseui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.AppLogger2;
import unnamed.StatusBarHelper;

public abstract class AgcBaseFragmentActivity extends AppCompatActivity {
    /**
     * Called from onCreate after initSystemBar, so subclass views are built on a window whose
     * status bar flags are already set.
     */
    public abstract void initView();

    /**
     * A null window is a no-op. The OR keeps every existing flag and adds translucent status, and
     * setAttributes writes the result back.
     */
    public static void setTranslucentStatusBarFlag(Window window) {
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(attrs);
    }

    /**
     * Case-insensitive match on Build.MANUFACTURER, so "Meizu" and "MEIZU" both count; isXiaomi
     * works the same way.
     */
    public static boolean isMeizu() {
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("meizu")) {
            return true;
        }
        return false;
    }

    public static boolean isXiaomi() {
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
            return true;
        }
        return false;
    }
    /**
     * The clicked view is ignored and the call behaves like the system back key.
     */
    public void onBackClick(View view) {
        onBackPressed();
                    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar();
        initView();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void initSystemBar() {
        if (isXiaomi()) {
            AgcBaseFragmentActivity.setTranslucentStatusBarFlag(getWindow());
            setXiaomiStatusBarDarkIcon(true, this);
        } else if (isMeizu()) {
            // Passing the same value as flag and mask turns translucent status on and leaves all
            // other window flags unchanged.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            setMeizuStatusBarDarkIcon(getWindow(), true);
        } else {
            AppLogger2.warn("AgcBaseFragmentActivity", "initSystemBar other");
            Window window = getWindow();
            // On API 23 and up, translucency is cleared and the window draws a transparent status
            // bar itself. The visibility flags below are applied on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Only this View overload runs the adapter and the hook. Both run after super has attached the
     * view.
     */
    public void setContentView(View view) {
        super.setContentView(view);
        StatusBarHelper.adaptStatusBar(this);
        onContentViewSet();
    }

    /**
     * Empty hook that subclasses may override to act once content has been set through
     * setContentView(View).
     */
    public void onContentViewSet() {}

    // Uses the MIUI-specific window extra flag through reflection to switch status bar icons to dark mode
    public static void setXiaomiStatusBarDarkIcon(boolean dark, Activity activity) {
        final String EXTRA_FLAG_STATUS_BAR_DARK_MODE = "EXTRA_FLAG_STATUS_BAR_DARK_MODE";
        Class clazz = activity.getWindow().getClass();
        try {
            @SuppressLint("PrivateApi") Class layoutParams = Class.forName(
                "android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is not used to read it.
            Field field = layoutParams.getField(EXTRA_FLAG_STATUS_BAR_DARK_MODE);
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField =
                clazz.getMethod("setExtraFlags", new Class[] {int.class, int.class});
            // setExtraFlags takes a value and a mask. When dark is true the flag bit is set;
            // otherwise 0 under the same mask clears it.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
        } catch (NoSuchFieldException e) {
            AppLogger2.warn("AgcBaseFragmentActivity", "xiaomi setStatusBarDarkIcon: failed NoSuchFieldException");
        } catch (IllegalAccessException e) {
            AppLogger2.warn("AgcBaseFragmentActivity", "xiaomi setStatusBarDarkIcon: failed IllegalAccessException");
        } catch (ClassNotFoundException e) {
            AppLogger2.warn("AgcBaseFragmentActivity", "xiaomi setStatusBarDarkIcon: failed ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            AppLogger2.warn("AgcBaseFragmentActivity", "xiaomi setStatusBarDarkIcon: failed NoSuchMethodException");
        } catch (InvocationTargetException e) {
            AppLogger2.warn("AgcBaseFragmentActivity", "xiaomi setStatusBarDarkIcon: failed InvocationTargetException");
        }
    }

    // Toggles the Meizu-specific dark status bar icon bit in the window attributes through reflection
    public static boolean setMeizuStatusBarDarkIcon(Window window, boolean dark) {
        // Returns true only when the updated attributes were written back. It returns false for a
        // null window or a failed field lookup.
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField(
                    "MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags =
                    WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                // The fields come from getDeclaredField, so access is forced before they are read
                // or written.
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the one bit changes. For example, with bit 4 and flags 5, dark keeps 5 and
                // light gives 1.
                if (dark) {
                    value |= bit;
                } else {
                    value &= (~bit);
                }
                meizuFlags.setInt(lp, value);
                // The modified params are pushed back with setAttributes so the window applies the
                // change.
                window.setAttributes(lp);
                result = true;
            } catch (NoSuchFieldException e) {
                AppLogger2.warn("AgcBaseFragmentActivity", "meizu setStatusBarDarkIcon: failed NoSuchFieldException");
            } catch (IllegalAccessException e) {
                AppLogger2.warn("AgcBaseFragmentActivity", "meizu setStatusBarDarkIcon: failed IllegalAccessException");
            }
        }
        return result;
    }

}
