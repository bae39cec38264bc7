package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * Screen facts of the device.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * A foldable device is one with a hinge angle sensor (Android 11 and later).
     */
    public static boolean isFoldScreen(Context context) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        Object service = context.getSystemService(Context.SENSOR_SERVICE);
        if (!(service instanceof SensorManager)) {
            return false;
        }
        return ((SensorManager) service).getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null;
    }
}
