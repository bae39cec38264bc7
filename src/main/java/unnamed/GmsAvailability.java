package unnamed;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Whether Google Play services can be used on this device, as the Play services code reports it
 * (0 is SUCCESS).
 */
public final class GmsAvailability {

    private static final GmsAvailability INSTANCE = new GmsAvailability();

    private GmsAvailability() {
    }

    public static GmsAvailability getInstance() {
        return INSTANCE;
    }

    public int queryAvailableCode(Context context) {
        try {
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
        } catch (RuntimeException e) {
            LogUtil.w("GmsAvailability", "query failed: " + e.getClass().getSimpleName());
            return com.google.android.gms.common.ConnectionResult.SERVICE_MISSING;
        }
    }
}
