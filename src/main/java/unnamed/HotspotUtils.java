package unnamed;

import android.content.Context;

/**
 * Network checks of the video kit. A Wi-Fi hotspot is a Wi-Fi network that is metered (a phone
 * sharing its mobile data): it costs like mobile data, so the video kit asks before playing on it
 * as it does on mobile data, and does not count it as Wi-Fi.
 */
public final class HotspotUtils {

    public static final HotspotUtils INSTANCE = new HotspotUtils();

    private HotspotUtils() {
    }

    public boolean isWifiHotspot(Context context) {
        return NetworkPolicyHelper.isWifiHotspot(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkPolicyHelper.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * Wi-Fi that is not a hotspot.
     */
    public static boolean isWifiNetwork(Context context) {
        return NetworkPolicyHelper.isWifi(context);
    }

    /**
     * The decisions on whether a network needs the mobile-data prompt.
     */
    public static final class NetworkPolicyHelper {

        private NetworkPolicyHelper() {
        }

        public static boolean isNetworkAvailable(Context context) {
            return context != null && NetworkUtils.isNetworkConnected(context);
        }

        /**
         * Connected through Wi-Fi that is not a hotspot.
         */
        public static boolean isWifi(Context context) {
            return context != null && NetworkUtils.isWifiConnected(context) && !NetworkUtils.isMetered(context);
        }

        public static boolean isWifiHotspot(Context context) {
            return context != null && NetworkUtils.isWifiConnected(context) && NetworkUtils.isMetered(context);
        }

        /**
         * True when a connection exists and it is mobile data or a hotspot: playing there needs
         * the user's consent first.
         */
        public static boolean needsNetworkPrompt(Context context) {
            return isNetworkAvailable(context) && !isWifi(context);
        }
    }
}
