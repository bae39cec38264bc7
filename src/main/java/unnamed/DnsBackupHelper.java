package unnamed;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Classifies connection failures and names the backup addresses to try after one.
 */
public final class DnsBackupHelper {

    /**
     * The host name could not be resolved.
     */
    public static final int DNS_FAIL = 1;

    /**
     * The host was resolved but the connection was refused or unreachable.
     */
    public static final int CONNECT_FAIL = 2;

    /**
     * The connection or the read timed out.
     */
    public static final int TIMEOUT = 3;

    private DnsBackupHelper() {
    }

    /**
     * The fail type of the exception, or the given type when the exception is none of the
     * connection failures.
     */
    public static int getDnsFailType(int currentType, Exception exception) {
        if (exception instanceof UnknownHostException) {
            return DNS_FAIL;
        }
        if (exception instanceof ConnectException || exception instanceof NoRouteToHostException) {
            return CONNECT_FAIL;
        }
        if (exception instanceof SocketTimeoutException) {
            return TIMEOUT;
        }
        return currentType;
    }

    /**
     * For a failed host, the backup addresses from the startup answer: the backup URIs, and for a
     * DNS failure also the back-end IP addresses, which need no resolving. Empty when the host or
     * the fail type is not set.
     */
    public static List<String> getBackupUrls(String host, Exception exception, int dnsCode) {
        List<String> urls = new ArrayList<>();
        if (host == null || host.isEmpty() || dnsCode <= 0) {
            return urls;
        }
        if (dnsCode == DNS_FAIL) {
            urls.addAll(BackIpManager.getInstance().getUris(BackIpManager.USE_BACK_IP));
        }
        urls.addAll(BackIpManager.getInstance().getUris(BackIpManager.USE_BACKUP_URI));
        return urls;
    }
}
