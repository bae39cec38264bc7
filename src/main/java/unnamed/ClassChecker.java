package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.provider.Settings;
import android.view.Surface;

/**
 * Tells whether an optional class is on the class path, and answers the small device questions
 * the video controllers ask: the display rotation, the auto-rotate setting, the battery level and
 * the mute choice stored for a video.
 */
public final class ClassChecker {

    private ClassChecker() {
    }

    public static boolean isClassAvailable(String className) {
        try {
            Class.forName(className, false, ClassChecker.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /**
     * The rotation of the activity's display in degrees: 0, 90, 180 or 270.
     */
    public static int getDisplayRotation(Activity activity) {
        if (activity == null || activity.getWindowManager() == null) {
            return 0;
        }
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    /**
     * Whether the system's auto-rotate setting is on; false without a context.
     */
    public static boolean isAutoRotateEnabled(Context context) {
        if (context == null) {
            return false;
        }
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    /**
     * The battery level in percent, from the sticky battery broadcast (registering no receiver);
     * 0 when it can't be read.
     */
    public static int getBatteryLevel(Context context) {
        if (context == null) {
            return 0;
        }
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return 0;
        }
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0;
    }

    /**
     * The mute choice stored for a video: 1 muted, 2 sound on, -1 when none was stored.
     */
    public static int getVolumeStatus(String mediaId) {
        Integer status = mediaId == null ? null : VolumeStatusCache.instance.getStatus(mediaId);
        return status == null ? -1 : status;
    }

    public static void setVolumeStatus(String mediaId, int status) {
        if (mediaId != null) {
            VolumeStatusCache.instance.setStatus(mediaId, status);
        }
    }
}
