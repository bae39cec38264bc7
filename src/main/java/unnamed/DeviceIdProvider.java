package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.view.ContextThemeWrapper;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * System facts of the device: Android SDK level, vendor ROM's version and API level (from the
 * system properties; empty or 0 off the vendor ROM), and the vendor ROM's theme's text colours.
 */
public final class DeviceIdProvider {

    private static final String PROP_EMUI_VERSION = "ro.build.version.emui";

    private static final String PROP_MAGIC_UI_VERSION = "ro.build.version.magic";

    private static final String EMUI_THEME = "androidhwext:style/Theme.Emui";

    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    private DeviceIdProvider() {
    }

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * vendor ROM API level of the ROM, 0 off the vendor ROM.
     */
    public int getApiLevel() {
        return RomInfo.Companion.getInstance().getApiLevel();
    }

    public int getEmuiApiLevel() {
        return getApiLevel();
    }

    public int getVersion() {
        return getApiLevel();
    }

    /**
     * the vendor ROM's version text, "" off the vendor ROM.
     */
    public String getEmuiVersion() {
        return SystemProperties.get(PROP_EMUI_VERSION);
    }

    public String getEmuiVer() {
        return getEmuiVersion();
    }

    public String getMagicUi() {
        return SystemProperties.get(PROP_MAGIC_UI_VERSION);
    }

    public boolean isEmui() {
        return !getEmuiVersion().trim().isEmpty();
    }

    public int getPrimaryColor() {
        return themeColor(android.R.attr.textColorPrimary, Color.BLACK);
    }

    public int getSecondaryColor() {
        return themeColor(android.R.attr.textColorSecondary, Color.DKGRAY);
    }

    private int themeColor(int attr, int def) {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        Context context = wrapper == null ? null : wrapper.getContext();
        if (context == null) {
            return def;
        }
        TypedArray array = wrapContext(context).obtainStyledAttributes(new int[] {attr});
        try {
            return array.getColor(0, def);
        } finally {
            array.recycle();
        }
    }

    /**
     * 0 for the primary text colour (day), 1 for the secondary one (night mode).
     */
    public static int getTextColorMode(Context context) {
        if (context == null) {
            return 0;
        }
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? 1 : 0;
    }

    /**
     * The context themed with the vendor ROM's theme where the system has it, else the context itself.
     */
    public static Context wrapContext(Context context) {
        if (context == null) {
            return null;
        }
        int theme = context.getResources().getIdentifier(EMUI_THEME, null, null);
        return theme == 0 ? context : new ContextThemeWrapper(context, theme);
    }
}
