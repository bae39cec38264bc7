package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * Device form checks read from the application's current configuration.
 */
public final class DeviceUtil {
    /**
     * Smallest screen width, in dp, from which a device is laid out as a tablet.
     */
    public static final int PAD_SMALLEST_WIDTH_DP = 600;

    private DeviceUtil() {
    }

    /**
     * True on a tablet-sized screen, or when the configuration says the screen is large. False
     * while no application context is available.
     */
    public static boolean isPad() {
        Context context = ApplicationWrapper.getInstance().getContext();
        if (context == null) {
            return false;
        }
        Configuration configuration = context.getResources().getConfiguration();
        int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return configuration.smallestScreenWidthDp >= PAD_SMALLEST_WIDTH_DP
                || size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when a display cutout has been recorded at the top of the screen.
     */
    public static boolean isNotch() {
        return CutoutUtils.getTop() > 0;
    }
}
