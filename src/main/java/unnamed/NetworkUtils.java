package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

/**
 * Network state helpers on top of ConnectivityManager. Network types are reported as numbers:
 * {@link #TYPE_NONE}, {@link #TYPE_WIFI}, {@link #TYPE_2G}, {@link #TYPE_3G}, {@link #TYPE_4G},
 * {@link #TYPE_5G} and {@link #TYPE_MOBILE_UNKNOWN} for a mobile network of unknown generation.
 */
public class NetworkUtils {

    public static final int TYPE_NONE = 0;

    public static final int TYPE_WIFI = 1;

    public static final int TYPE_2G = 2;

    public static final int TYPE_3G = 3;

    public static final int TYPE_4G = 4;

    public static final int TYPE_5G = 5;

    public static final int TYPE_MOBILE_UNKNOWN = 9;

    private static final String TAG = "NetworkUtils";

    private static final Pattern HOST_NAME =
            Pattern.compile("^(?=.{1,253}$)([A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?\\.)*[A-Za-z]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?$");

    private static volatile int sLastNetworkType = TYPE_NONE;

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!(service instanceof ConnectivityManager)) {
            return null;
        }
        try {
            return ((ConnectivityManager) service).getActiveNetworkInfo();
        } catch (SecurityException e) {
            LogUtil.w(TAG, "getActiveNetworkInfo: no permission");
            return null;
        }
    }

    /**
     * The type of the given network, TYPE_NONE when it is null or not connected.
     */
    public static int getNetworkType(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        int type = info.getType();
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return TYPE_WIFI;
        }
        if (type != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_MOBILE_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return TYPE_5G;
            default:
                return TYPE_MOBILE_UNKNOWN;
        }
    }

    public static int getNetworkType(Context context) {
        return getNetworkType(getActiveNetworkInfo(context));
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    /**
     * Remembers the type of the given network as the last one seen.
     */
    public static void updateNetworkInfo(NetworkInfo info) {
        sLastNetworkType = getNetworkType(info);
        LogUtil.d(TAG, "updateNetworkInfo, type = " + sLastNetworkType);
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean hasActiveNetwork(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean hasNetwork(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean isWifi(Context context) {
        return isWifiConnected(context);
    }

    /**
     * True when the active network is a connected mobile (cellular) network.
     */
    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isCellularNetwork(Context context) {
        return isMobileNetwork(context);
    }

    /**
     * True when the active network is charged by traffic, as a mobile network or a hotspot is.
     */
    public static boolean isMetered(Context context) {
        if (context == null) {
            return false;
        }
        Object service = context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return service instanceof ConnectivityManager && ((ConnectivityManager) service).isActiveNetworkMetered();
    }

    /**
     * A mobile network, or a Wi-Fi network that is metered (a phone's hotspot).
     */
    public static boolean isMobileOrHotspot(Context context) {
        return isMobileNetwork(context) || (isWifiConnected(context) && isMetered(context));
    }

    /**
     * True when the host name resolves. Blocks on DNS, so callers run it off the main thread.
     */
    public static boolean isHostReachable(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            return InetAddress.getByName(host) != null;
        } catch (UnknownHostException | SecurityException e) {
            LogUtil.w(TAG, "host not resolved: " + e.getClass().getSimpleName());
            return false;
        }
    }

    /**
     * True when the text is not a domain name (empty, an IP literal or ill-formed).
     */
    public static boolean isInvalidHost(String host) {
        return TextUtils.isEmpty(host) || !HOST_NAME.matcher(host).matches();
    }
}
