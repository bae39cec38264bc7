/*
 * Opens a URL either in an external browser or in an in-app web view page. launch and startAction
 * pack their arguments into LaunchParams and call launchWithParams. That method rejects blank URLs
 * and tries the browser path when asked. Otherwise it fills a WebViewRequest from a UI module and
 * starts it through ActivityResultDispatcher.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

@ServiceImpl(uri = ActionLauncher.class)
public class WebViewLauncher implements ActionLauncher {

    public void launch(Context context, String uri, String url) {
        // Always allows the browser path.
        startAction(context, uri, url, true);
    }

    @Override
    public void startAction(Context context, String uri, String url, boolean useExplorer) {
        // Fields not set here keep their defaults: flags 0, screenshot flag false, and method,
        // data and business parameters null.
        LaunchParams params = new LaunchParams();
        params.setContext(context);
        params.setUri(uri);
        params.setUrl(url);
        params.setUseExplorer(useExplorer);
        launchWithParams(params);
    }

    public final void launchWithParams(LaunchParams params) {
        if (StringUtils.isBlank(params.getUrl())) {
            WebViewLogger.instance.w("WebViewLauncher", "error url blank");
            return;
        }

        // If the browser path is requested but the URL is not classified for it, control falls
        // through to the web view.
        if (params.isUseExplorer()) {
            if (tryOpenInExplorer(params.getContext(), params.getUrl())) {
                return;
            }
        }

        UiModule ui = ServiceRegistry.getInstance().lookup("AGWebView").createUiModule("webview_activity");
        WebViewRequest ar = (WebViewRequest) ui.createTarget();
        ar.setUri(params.getUri());
        // Only the URL is normalized; the uri is passed on unchanged.
        ar.setUrl(normalizeUrl(params.getUrl()));
        ar.setBusinessParams(params.getBusinessParams());
        ar.setData(params.getData());
        ar.setMethod(params.getMethod());
        ar.setStayTimeKey(params.getStayTimeKey());
        ar.setForbidShowScreenShot(params.isForbidShowScreenShot());

        Intent i = new Intent();
        if (params.getFlags() != 0) {
            i.setFlags(params.getFlags());
        } else {
            // Explicit flags replace the default. Without them, a non-Activity context gets
            // FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started from
            // outside an activity.
            if (!(params.getContext() instanceof Activity)) {
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }

        // Start failures are logged and swallowed, so callers get no signal that nothing opened.
        try {
            ActivityResultDispatcher.getInstance().startActivity(params.getContext(), ui, i);
        } catch (Exception ex) {
            WebViewLogger.instance.w("WebViewLauncher", "startActivity error");
        }
    }

    /**
     * 加上默认的https
     */
    public static String normalizeUrl(String url) {
        if (StringUtils.isBlank(url)) {
            return url;
        }

        if (url.indexOf("://") == -1) {
            url = "https://" + url;
        }

        return url;
    }

    /**
     * 尝试用浏览器打开
     */
    public final boolean tryOpenInExplorer(Context context, String url) {
        // Returns true after handing the URL to BrowserLauncher with useExplorer false; any other
        // URL type returns false.
        if (WebCallback.EXPLOR == CacheUrlChecker.getUrlType(url)) {
            new BrowserLauncher().startAction(context, null, url, false);
            return true;
        }

        return false;
    }

    /**
     * Carries all launch options. Only some fields have setters; the rest are public and can be
     * assigned directly.
     */
    public static class LaunchParams {
        public Context context;
        public String url;
        public String uri;
        public boolean useExplorer;
        public int flags;
        public String method;
        public String stayTimeKey;
        public boolean forbidShowScreenShot;
        public WebViewData data;
        public Map<String, String> businessParams;

        public void setContext(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public WebViewData getData() {
            return data;
        }

        public String getUri() {
            return uri;
        }

        public int getFlags() {
            return flags;
        }

        public String getMethod() {
            return method;
        }

        public String getStayTimeKey() {
            return stayTimeKey;
        }

        public String getUrl() {
            return url;
        }

        public boolean isForbidShowScreenShot() {
            return forbidShowScreenShot;
        }

        public boolean isUseExplorer() {
            return useExplorer;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUseExplorer(boolean useExplorer) {
            this.useExplorer = useExplorer;
        }

        public Map<String, String> getBusinessParams() {
            return businessParams;
        }
    }
}
