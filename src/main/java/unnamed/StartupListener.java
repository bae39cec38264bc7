package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

/**
 * Told about the outcome of the startup request and the connection settings of its answer.
 */
@DefaultImpl(NoOpStartupCallback.class)
public interface StartupListener {

    void onResult(boolean result);

    void onIpListReceived(List<StartupResponse.IPInfo> ipList);

    void onFailure(int code);

    /**
     * The back-end addresses of the answer; they arrive as a received IP list.
     */
    default void setBackIps(List<StartupResponse.IPInfo> ipList) {
        onIpListReceived(ipList);
    }

    /**
     * Whether the server asks for connections to be opened ahead of requests (1) or not; a
     * listener that keeps no connections open ignores it.
     */
    default void setPreConnect(int preConnect) {
    }

    /**
     * Whether CDN download logs are reported; a listener that reports none ignores it.
     */
    default void setCdnLogReport(boolean report) {
    }
}
