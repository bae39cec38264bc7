package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reports a web page that failed to load: its (sanitized) URL and the error code.
 */
public final class WebErrorReporter {

    private static final String TAG = "WebErrorReporter";

    private static final String EVENT_ID = "webview_load_error";

    private WebErrorReporter() {
    }

    public static void report(String url, String errorCode) {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("url", url);
        params.put("errorCode", errorCode);
        WebViewLogger.instance.w(TAG, "page load error " + errorCode + ": " + url);
        AnalyticsReporter.onEvent(EVENT_ID, params);
    }
}
