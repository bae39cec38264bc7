package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The values that identify the page a report comes from: its service type and its activity.
 */
public final class ReportHeaderFactory {

    private ReportHeaderFactory() {
    }

    /**
     * The service type the activity was started with (DisplayUtil2), or the app's default.
     */
    public static int getServiceType(Activity activity) {
        return DisplayUtil2.getServiceType(activity);
    }

    /**
     * The service type of the context's activity, as report text.
     */
    public static String createServiceType(Context context) {
        Activity activity = context instanceof Activity ? (Activity) context : null;
        return String.valueOf(getServiceType(activity));
    }

    /**
     * Tells one activity instance from another while it lives.
     */
    public static int getActivityId(Activity activity) {
        return System.identityHashCode(activity);
    }
}
