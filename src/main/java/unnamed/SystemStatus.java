package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

/**
 * State of the device that request handling looks at.
 */
public final class SystemStatus {

    /**
     * Downstream bandwidth below this, in kbit/s, counts as a poor network.
     */
    public static final int POOR_BANDWIDTH_KBPS = 150;

    private SystemStatus() {
    }

    /**
     * True when the active network is connected but slow (below {@link #POOR_BANDWIDTH_KBPS}).
     */
    public static boolean isPoorNetwork() {
        ApplicationWrapper wrapper = ApplicationWrapper.getInstance();
        if (wrapper == null || wrapper.getContext() == null) {
            return false;
        }
        ConnectivityManager manager =
            (ConnectivityManager) wrapper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return false;
        }
        int bandwidth = capabilities.getLinkDownstreamBandwidthKbps();
        return bandwidth > 0 && bandwidth < POOR_BANDWIDTH_KBPS;
    }
}
