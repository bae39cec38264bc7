/*
 * Applies a vendor window flag to a Window's layout attributes through a reflectively loaded
 * LayoutParamsEx wrapper. A null window, or a ROM API level below 17, returns without doing
 * anything. The single shared INSTANCE holds no state. If the class, constructor or method is
 * missing or the call fails, a warning is logged instead of an exception being thrown, so callers
 * on devices without the class only get a log line.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 给华为设置全屏缺口的
 *
 */
public final class CutoutHelper {
    public static final CutoutHelper INSTANCE = new CutoutHelper();

    @SuppressLint({"NewApi"})
    public final void enableHuaweiCutout(Window window) {
        if (window == null) {
            return;
        }

        RomInfo romInfo = RomInfo.Companion.getInstance();
        // A null RomInfo counts as level 0, so the flag is skipped when ROM info is unavailable.
        if ((romInfo != null ? romInfo.getApiLevel() : 0) < 17) {
            return;
        }

        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            NullChecks.checkNotNull(layoutParamsExCls, "Class.forName(\"com.huawe\u2026oid.view.LayoutParamsEx\")");
            Constructor constructor = layoutParamsExCls.getConstructor(new Class[]{WindowManager.LayoutParams.class});
            NullChecks.checkNotNull(constructor, "layoutParamsExCls.getCon\u2026LayoutParams::class.java)");
            // The wrapper is built around the window's own attributes object, so addHwFlags acts
            // on that same params instance.
            Object layoutParamsExObj = constructor.newInstance(new Object[]{lp});
            Method method = layoutParamsExCls.getMethod("addHwFlags", new Class[]{Integer.TYPE});
            NullChecks.checkNotNull(method, "layoutParamsExCls.getMet\u2026:class.javaPrimitiveType)");
            method.invoke(layoutParamsExObj, new Object[]{65536});
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            // Both catch blocks only log the same warning, so nothing escapes this method.
            HwLogger2.warn("VideoCutoutUtils", "can not find hwFlags");
        } catch (Exception e) {
            HwLogger2.warn("VideoCutoutUtils", "can not find hwFlags");
        }

    }
}
