package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * Factory that creates web bridges for a given configuration and web view
 */
public interface WebBridgeFactory {
    /**
     * Builds a bridge from the given context, config, web view and callback.
     */
    public WebBridge createWebBridge(
            Context context,
            WebConfig webConfig,
            WebView webView,
            WebCallback webCallback);
}
