package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The backup server addresses that the startup answer hands out: back-end IP addresses (use 1)
 * and backup URIs (use 2).
 */
public final class BackIpManager {

    public static final int USE_BACK_IP = 1;
    public static final int USE_BACKUP_URI = 2;

    private static final BackIpManager INSTANCE = new BackIpManager();

    private volatile List<StartupResponse.IPInfo> backIps = Collections.emptyList();

    private BackIpManager() {
    }

    public static BackIpManager getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the list; null clears it.
     */
    public void setBackIps(List<StartupResponse.IPInfo> ips) {
        backIps = ips == null ? Collections.<StartupResponse.IPInfo>emptyList() : new ArrayList<>(ips);
    }

    /**
     * The addresses of the given use, in the order the server sent them.
     */
    public List<String> getUris(int use) {
        List<String> uris = new ArrayList<>();
        for (StartupResponse.IPInfo info : backIps) {
            if (info != null && info.use_ == use && info.uri_ != null && !info.uri_.isEmpty()) {
                uris.add(info.uri_);
            }
        }
        return uris;
    }
}
