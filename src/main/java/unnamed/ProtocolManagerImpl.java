package unnamed;

import android.app.Activity;

/**
 * Default ProtocolManager of the web-view component for a host that registers none: it has no
 * protocol dialog of its own, so it shows nothing and knows of no agreement. The app registers
 * its own (ProtocolComponentImpl) in WebViewConfig.
 */
public class ProtocolManagerImpl implements ProtocolManager {
    private static final String TAG = "ProtocolManagerImpl";

    @Override
    public void dismissProtocol(Activity activity) {
    }

    @Override
    public boolean isAgreeLocalProtocol() {
        return false;
    }

    @Override
    public boolean isAgreeProtocol() {
        return false;
    }

    @Override
    public void showProtocol(Activity activity, ProtocolCallback callback) {
        LogUtil.w(TAG, "no protocol dialog registered, nothing shown");
    }
}
