package unnamed;

import android.webkit.WebView;

/**
 * Tells floating (buoy) web views from page web views.
 */
public final class BuoyUtils {
    private BuoyUtils() {
    }

    /**
     * A buoy web view is shown in a floating window rather than in a page: its context leads to no
     * activity (an application or service context).
     *
     * @return false for null
     */
    public static boolean isBuoyWebView(WebView webView) {
        return webView != null && ActivityUtil.getActivity(webView.getContext()) == null;
    }
}
