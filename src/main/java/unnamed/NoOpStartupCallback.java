/*
 * Implements StartupListener with empty bodies, so results, IP lists and failure codes are all
 * ignored.
 */
package unnamed;

import com.huawei.appgallery.serverreqkit.api.bean.startup.StartupResponse;

import java.util.List;

public class NoOpStartupCallback implements StartupListener {
    @Override
    public void onResult(boolean result) {
    }

    @Override
    public void onIpListReceived(List<StartupResponse.IPInfo> ipList) {
    }

    @Override
    public void onFailure(int code) {
    }
}
