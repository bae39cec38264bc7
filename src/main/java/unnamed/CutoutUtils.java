/*
 * Lays out views around a display cutout. applyNotchMode, reached through the applyNotchModeTo*
 * wrappers, ORs system UI flags into the decor view and sets the window's cutout layout mode. It
 * then pads an optional title view by the status bar height and attaches an InsetsListener to each
 * given view. When insets arrive, the listener reads the safe insets reflectively into the static
 * left/right/top fields and pads its view according to display rotation. If reflection fails, each
 * inset reader falls back to the status bar height for one matching rotation. A non-zero secure
 * setting "display_notch_status" stops setup early and zeroes the shared fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class CutoutUtils {
    /**
     * Shared by every listener, so the last insets callback to run decides the values that later
     * padding passes read.
     */
    public static int left;
    public static int right;
    public static int top;
    /**
     * Holds the last read of the global setting "navigationbar_is_min". Only rotation-3 padding
     * passes refresh it.
     */
    public static int navBarMin;

    public static Object getDisplayCutout(WindowInsets paramCutout, Activity paramActivity) {
        return reflectDisplayCutout(paramCutout, paramActivity);
    }

    public static int getSafeInsetLeft(WindowInsets paramCutout, Activity paramActivity) {
        return reflectSafeInsetLeft(paramCutout, paramActivity);
    }

    public static int getSafeInsetRight(WindowInsets paramCutout, Activity paramActivity) {
        return reflectSafeInsetRight(paramCutout, paramActivity);
    }

    public static int getSafeInsetTop(WindowInsets paramCutout, Activity paramActivity) {
        return reflectSafeInsetTop(paramCutout, paramActivity);
    }

    /**
     * getDeclaredMethod looks only at the runtime class of the insets object. Any exception,
     * including a missing method, is logged and gives null, which InsetsListener treats as "no
     * cutout".
     */
    public static Object reflectDisplayCutout(WindowInsets paramCutout, Activity paramActivity) {
        Object localObject = null;
        try {
            localObject = paramCutout.getClass().getDeclaredMethod("getDisplayCutout", new Class[0]).invoke(paramCutout, new Object[0]);
        } catch (Exception localException) {
            AppLogger4.instance.d("CutoutUtils", "getDisplayCutout" + localException.getMessage());
        }
        return localObject;
    }

    /**
     * Calling getSafeInsetLeft on a null cutout throws, so that case also lands in the catch. The
     * fallback is the status bar height only when getRotation is 1 (Surface.ROTATION_90);
     * otherwise it is 0. Example: with a 72 px status bar, rotation 1 gives 72 and rotation 0
     * gives 0.
     */
    public static int reflectSafeInsetLeft(WindowInsets paramCutout, Activity paramActivity) {
        int paddingLeft = 0;
        try {
            Class localClass = Class.forName("android.view.DisplayCutout");
            Object localObject = paramCutout.getClass().getDeclaredMethod("getDisplayCutout", new Class[0]).invoke(paramCutout, new Object[0]);
            paddingLeft = (Integer) localClass.getDeclaredMethod("getSafeInsetLeft", new Class[0]).invoke(localObject, new Object[0]);
        } catch (Exception localException) {
            Display localDisplay = ((WindowManager) paramActivity.getSystemService("window")).getDefaultDisplay();
            if (1 == localDisplay.getRotation()) {
                paddingLeft = getStatusBarHeight(paramActivity);
            }
            AppLogger4.instance.d("CutoutUtils", localException.getMessage());
        }
        return paddingLeft;
    }

    /**
     * Same shape as the left reader, but the fallback applies at rotation 3
     * (Surface.ROTATION_270). The insets are logged before reflection starts.
     */
    public static int reflectSafeInsetRight(WindowInsets paramCutout, Activity paramActivity) {
        int paddingRight = 0;
        try {
            AppLogger4.instance.d("CutoutUtils", paramCutout.toString());
            Class localClass = Class.forName("android.view.DisplayCutout");
            Object localObject = paramCutout.getClass().getDeclaredMethod("getDisplayCutout", new Class[0]).invoke(paramCutout, new Object[0]);
            paddingRight = (Integer) localClass.getDeclaredMethod("getSafeInsetRight", new Class[0]).invoke(localObject, new Object[0]);
        } catch (Exception localException) {
            Display localDisplay = ((WindowManager) paramActivity.getSystemService("window")).getDefaultDisplay();
            if (3 == localDisplay.getRotation()) {
                paddingRight = getStatusBarHeight(paramActivity);
            }
            AppLogger4.instance.d("CutoutUtils", "getSafeInsetRight" + localException.getMessage());
        }
        return paddingRight;
    }

    /**
     * The fallback applies at rotation 0, and unlike the left and right readers the failure is not
     * logged.
     */
    public static int reflectSafeInsetTop(WindowInsets paramCutout, Activity paramActivity) {
        int paddingTop = 0;
        try {
            Class localClass = Class.forName("android.view.DisplayCutout");
            Object localObject = paramCutout.getClass().getDeclaredMethod("getDisplayCutout", new Class[0]).invoke(paramCutout, new Object[0]);
            paddingTop = (Integer) localClass.getDeclaredMethod("getSafeInsetTop", new Class[0]).invoke(localObject, new Object[0]);
        } catch (Exception localException) {
            Display localDisplay = ((WindowManager) paramActivity.getSystemService("window")).getDefaultDisplay();
            if (localDisplay.getRotation() == 0) {
                paddingTop = getStatusBarHeight(paramActivity);
            }
        }
        return paddingTop;
    }

    public static int getLeft() {
        return left;
    }

    public static int getRight() {
        return right;
    }

    public static int getTop() {
        return top;
    }

    /**
     * Padding is reset to zero first, so padding left over from an earlier rotation never
     * survives. At rotation 1 only left padding is set. At rotation 3 right padding is set only
     * when navBarMin is non-zero. Rotations 0 and 2 keep the zero reset. The padding argument is
     * not read.
     */
    public static void setWithoutTopPadding(Activity paramActivity, View view, int left, int padding, int right) {
        Display localDisplay;
        AppLogger4.instance.d("CutoutUtils", "WithoutTopPadding");
        view.setPadding(0, 0, 0, 0);
        WindowManager localWindowManager = (WindowManager) paramActivity.getSystemService("window");
        localDisplay = localWindowManager.getDefaultDisplay();
        int rotation = localDisplay.getRotation();
        if (1 == rotation) {
            view.setPadding(left, 0, 0, 0);
        } else if (3 == rotation) {
            navBarMin = Settings.Global.getInt( paramActivity.getContentResolver(), "navigationbar_is_min", 0);
            if (navBarMin != 0) {
                view.setPadding(0, 0, right, 0);
            } else {
                view.setPadding(0, 0, 0, 0);
            }
        } else if (rotation == 0) {
            view.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Each setter writes the shared static field and returns the same value.
     */
    public static int setLeft(int value) {
        left = value;
        return value;
    }

    public static int setRight(int value) {
        right = value;
        return value;
    }

    public static int setTop(int value) {
        top = value;
        return value;
    }

    public static void applyWithTopPadding(Activity paramActivity, View view, int left, int top, int right) {
        setWithTopPadding(paramActivity, view, left, top, right);
    }

    public static void applyWithoutTopPadding(Activity paramActivity, View view, int left, int top, int right) {
        setWithoutTopPadding(paramActivity, view, left, top, right);
    }

    /**
     * Like setWithoutTopPadding, this resets padding before choosing by rotation. Rotation 1
     * applies the left value as both left and top padding. Rotation 3 uses the right value as top
     * padding, and also as right padding when navBarMin is non-zero. Rotation 0 uses top. Rotation
     * 2 stays at zero.
     */
    public static void setWithTopPadding(Activity paramActivity, View view, int left, int top, int right) {
        Display localDisplay;
        AppLogger4.instance.d("CutoutUtils", "WithTopPadding");
        view.setPadding(0, 0, 0, 0);
        WindowManager localWindowManager = (WindowManager) paramActivity.getSystemService("window");
        localDisplay = localWindowManager.getDefaultDisplay();
        int rotation = localDisplay.getRotation();
        if (1 == rotation) {
            view.setPadding(left, left, 0, 0);
        } else if (3 == rotation) {
            navBarMin = Settings.Global.getInt(paramActivity.getContentResolver(), "navigationbar_is_min", 0);
            if (navBarMin == 0) {
                view.setPadding(0, right, 0, 0);
            } else {
                view.setPadding(0, right, right, 0);
            }
        } else if (rotation == 0) {
            view.setPadding(0, top, 0, 0);
        }
    }


    /**
     * Skips a null window and API levels below 17. Otherwise it wraps the window attributes in a
     * reflectively loaded LayoutParamsEx and calls its addHwFlags with a fixed flag. On devices
     * without that class, every failure is only logged.
     */
    @SuppressLint("NewApi")
    public static void addHuaweiNotchFlag(Window paramWindow) {
        if (paramWindow == null
                || DeviceIdProvider.getInstance().getApiLevel() < 17) {
            return;
        }
        WindowManager.LayoutParams attr = paramWindow.getAttributes();
        try {
            Class clazz = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = clazz.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(attr);
            Method method = clazz.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, 0x00010000);
        } catch (ClassNotFoundException e) {
            AppLogger4.instance.i("CutoutUtils", "can not find hwFlags");
        } catch (NoSuchMethodException e) {
            AppLogger4.instance.i("CutoutUtils", "can not find hwFlags");
        } catch (IllegalAccessException e) {
            AppLogger4.instance.i("CutoutUtils", "can not find hwFlags");
        } catch (InstantiationException e) {
            AppLogger4.instance.i("CutoutUtils", "can not find hwFlags");
        } catch (InvocationTargetException e) {
            AppLogger4.instance.i("CutoutUtils", "can not find hwFlags");
        } catch (Exception e) {
            AppLogger4.instance.i("CutoutUtils", "can not find hwFlags");
        }
    }

    public static void enableShortEdgesMode(Activity paramActivity) {
        String shortEdgesName = "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES";
        setLayoutInDisplayCutoutMode(paramActivity, shortEdgesName);
    }

    /**
     * A removeViewId of 0 yields an empty list, so the window flags and title padding still apply
     * but no listener is attached. A null findViewById result is skipped later in applyNotchMode.
     */
    @SuppressLint("NewApi")
    public static void applyNotchModeToViews(Activity paramActivity, int removeViewId, View view, boolean needSaveOldStatusBars) {
        ArrayList localArrayList = new ArrayList();
        if (removeViewId != 0) {
            View localView;
            localView = paramActivity.findViewById(removeViewId);
            localArrayList.add(localView);
        }
        applyNotchModeToList(paramActivity, localArrayList, view, needSaveOldStatusBars);
    }

    @SuppressLint("NewApi")
    public static void applyNotchModeToView(Activity paramActivity, View paramView, View view, boolean needSaveOldStatusBars) {
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(paramView);
        applyNotchModeToList(paramActivity, localArrayList, view, needSaveOldStatusBars);
    }

    /**
     * Fixes the UI flag value at 1280 and the cutout mode name at the short-edges constant.
     * Callers only choose the views and the padding style.
     */
    @SuppressLint("NewApi")
    public static void applyNotchModeToList(Activity paramActivity, ArrayList<View> paramArrayList, View paramView, boolean paramBoolean) {
        int visibilitySystemUI = 1280;
        String shortEdgesName = "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES";
        applyNotchMode(paramActivity, paramArrayList, paramView, visibilitySystemUI, shortEdgesName, paramBoolean);
    }

    /**
     * Runs its steps in order: API-level guard, notch-hiding guard, UI flags, cutout mode, title
     * padding, then listeners. needSaveOldStatusBars picks between setWithTopPadding and
     * setWithoutTopPadding inside each listener.
     */
    @SuppressLint({"NewApi", "WrongConstant"})
    public static void applyNotchMode(Activity paramActivity, ArrayList<View> paramArrayList, View paramView, int visibilitySystemUI, String layoutInDisplayCutoutMode, boolean needSaveOldStatusBars) {
        if (DeviceIdProvider.getInstance().getApiLevel() < 17) {
            return;
        }
        // The shared fields are zeroed here so that getLeft, getRight and getTop do not report
        // insets from an earlier layout.
        if (Settings.Secure.getInt(paramActivity.getContentResolver(), "display_notch_status", 0) != 0) {
            left = 0;
            right = 0;
            top = 0;
            return;
        }
        setSystemUiFlags(paramActivity, visibilitySystemUI);
        setLayoutInDisplayCutoutMode(paramActivity, layoutInDisplayCutoutMode);
        if (paramView != null) {
            int height = getStatusBarHeight(paramActivity);
            AppLogger4.instance.d("CutoutUtils", "have title");
            paramView.setPadding(0, height, 0, 0);
        }

        AppLogger4.instance.d("CutoutUtils", "needTopPadding:" + needSaveOldStatusBars);

        if ((paramArrayList != null) && (paramArrayList.size() > 0)) {
            for (View item : paramArrayList) {
                if (item != null) {
                    item.setOnApplyWindowInsetsListener(new CutoutUtils.InsetsListener(paramActivity, needSaveOldStatusBars));
                }
            }
        }
    }

    /**
     * ORing keeps the flags already set on the decor view rather than replacing them.
     */
    public static void setSystemUiFlags(Activity paramActivity, int visibilitySystemUI) {
        int systemUiVis = paramActivity.getWindow().getDecorView().getSystemUiVisibility();
        systemUiVis = systemUiVis | visibilitySystemUI;
        paramActivity.getWindow().getDecorView().setSystemUiVisibility(systemUiVis);
    }

    /**
     * Uses the same two guards as applyNotchMode, so it does nothing while the notch-hiding
     * setting is on.
     */
    public static void setLayoutInDisplayCutoutMode(Activity paramActivity, String layoutInDisplayCutoutMode) {
        WindowManager.LayoutParams localLayoutParams;
        Class localClass;
        if (DeviceIdProvider.getInstance().getApiLevel() < 17) {
            return;
        }
        if (Settings.Secure.getInt(paramActivity.getContentResolver(), "display_notch_status", 0) != 0) {
            return;
        }
        localLayoutParams = paramActivity.getWindow().getAttributes();
        try {
            localClass = localLayoutParams.getClass();
            Field localField1 = localClass.getDeclaredField("layoutInDisplayCutoutMode");
            Field localField2 = localClass.getDeclaredField(layoutInDisplayCutoutMode);
            // Reads the constant named by the argument from the LayoutParams class and writes it
            // into layoutInDisplayCutoutMode. On platforms that lack either field, the exception
            // is only logged.
            localField1.set(localLayoutParams, localField2.getInt(localLayoutParams));
        } catch (Exception localException2) {
            AppLogger4.instance.i("CutoutUtils", "layoutInDisplayCutoutMode" + localException2.getMessage());
        }
    }


    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the identifier lookup returns 0, getDimensionPixelSize throws
        // Resources.NotFoundException, and nothing here catches it.
        int height = context.getResources().getDimensionPixelSize(identifier);
        return height;
    }

    /**
     * One listener per view. It remembers the activity, for display and settings lookups, and
     * which padding routine to use.
     */
    @SuppressLint("NewApi")
    public static final class InsetsListener implements View.OnApplyWindowInsetsListener {
        public boolean needTopPadding;
        public Activity activity;

        public InsetsListener(Activity paramActivity, boolean needTopPadding) {
            this.needTopPadding = needTopPadding;
            this.activity = paramActivity;
        }

        @Override
        public WindowInsets onApplyWindowInsets(View paramView, WindowInsets paramWindowInsets) {
            // Without a cutout the view's padding is left untouched, and the stable insets are
            // still consumed.
            if (CutoutUtils.getDisplayCutout(paramWindowInsets, this.activity) == null) {
                return paramWindowInsets.consumeStableInsets();
            }
            // The setters must run before the apply calls, because those calls read the values
            // back from the static fields. Example: left 0, right 0, top 80 at rotation 0 with
            // needTopPadding gives top padding 80.
            setLeft(CutoutUtils.getSafeInsetLeft(paramWindowInsets, this.activity));
            setRight(CutoutUtils.getSafeInsetRight(paramWindowInsets, this.activity));
            setTop(CutoutUtils.getSafeInsetTop(paramWindowInsets, this.activity));
            AppLogger4.instance.d("CutoutUtils", "onApplyWindowInsets , Left: " + CutoutUtils.getLeft() + ", Right:" + CutoutUtils.getRight() + ", Top:" + CutoutUtils.getTop());
            if (this.needTopPadding) {
                applyWithTopPadding(this.activity, paramView, CutoutUtils.getLeft(),
                        CutoutUtils.getTop(), CutoutUtils.getRight());
            } else {
                applyWithoutTopPadding(this.activity, paramView, CutoutUtils.getLeft(),
                        CutoutUtils.getTop(), CutoutUtils.getRight());
            }

            return paramWindowInsets.consumeStableInsets();
        }
    }
}
