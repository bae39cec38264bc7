package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Service type and display mode of the page an activity shows. An activity started for another
 * service carries its type in the intent extra {@link #EXTRA_SERVICE_TYPE}; every other page
 * belongs to the default service type (SidConfig).
 */
public final class DisplayUtil2 {

    public static final String EXTRA_SERVICE_TYPE = "service_type";

    /**
     * Display modes reported with video plays.
     */
    public static final int SCREEN_MODE_PORTRAIT = 0;

    public static final int SCREEN_MODE_LANDSCAPE = 1;

    public static final int SCREEN_MODE_MULTI_WINDOW = 2;

    public static final int SCREEN_MODE_PIP = 3;

    public static final int SCREEN_MODE_UNKNOWN = 4;

    private DisplayUtil2() {
    }

    public static int getServiceType(Activity activity) {
        if (activity == null) {
            return SidConfig.getDefaultServiceType();
        }
        Intent intent = activity.getIntent();
        if (intent != null) {
            try {
                if (intent.hasExtra(EXTRA_SERVICE_TYPE)) {
                    return intent.getIntExtra(EXTRA_SERVICE_TYPE, SidConfig.getDefaultServiceType());
                }
            } catch (RuntimeException e) {
                // A malformed extras parcel from outside the app.
                Logger2.w("DisplayUtil2", "getServiceType: bad intent extras");
            }
        }
        return SidConfig.getDefaultServiceType();
    }

    /**
     * The service type the activity's requests are sent with.
     */
    public static int getDisplayType(Activity activity) {
        return getServiceType(activity);
    }

    public static int a(Activity activity) {
        return getServiceType(activity);
    }

    /**
     * A service type is usable once set, that is, not negative.
     */
    public static boolean isSupportedServiceType(int serviceType) {
        return serviceType >= 0;
    }

    /**
     * True for a value worth appending to a cache id: not null and not empty text.
     */
    public static boolean isValid(Object value) {
        if (value == null) {
            return false;
        }
        return !(value instanceof CharSequence) || ((CharSequence) value).length() > 0;
    }

    /**
     * One of the SCREEN_MODE_ values for the activity's window.
     */
    public static int getScreenMode(Activity activity) {
        if (activity == null) {
            return SCREEN_MODE_UNKNOWN;
        }
        if (activity.isInPictureInPictureMode()) {
            return SCREEN_MODE_PIP;
        }
        if (activity.isInMultiWindowMode()) {
            return SCREEN_MODE_MULTI_WINDOW;
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return SCREEN_MODE_LANDSCAPE;
        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return SCREEN_MODE_PORTRAIT;
        }
        return SCREEN_MODE_UNKNOWN;
    }
}
