package unnamed;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The safe base settings of every web view page: no file or content access from pages, no saved
 * form data or passwords, no geolocation, no http content inside https pages, and none of the
 * platform's legacy JavaScript bridges. The page-specific settings come after this.
 */
public final class WebViewSettingsHelper {

    private WebViewSettingsHelper() {
    }

    @SuppressWarnings("deprecation")
    public static void configure(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setGeolocationEnabled(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }
}
