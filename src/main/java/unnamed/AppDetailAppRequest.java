package unnamed;

import java.util.Map;

/**
 * The request of a web page shown inside an app's detail page: the usual web view request plus the
 * app it belongs to and how the page is styled (style 1 is immersive, with the page's css applied
 * to the error view under the given selector).
 */
public class AppDetailAppRequest implements WebViewRequest {
    private String url;
    private String uri;
    private Map<String, String> businessParams;
    private WebViewData data;
    private String method;
    private String stayTimeKey;
    private boolean forbidShowScreenShot;
    private String mode;

    private String css;
    private int style;
    private String cssSelector;
    private String appId;
    private String packageName;

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public Map<String, String> getBusinessParams() {
        return businessParams;
    }

    @Override
    public void setBusinessParams(Map<String, String> businessParams) {
        this.businessParams = businessParams;
    }

    @Override
    public WebViewData getData() {
        return data;
    }

    @Override
    public void setData(WebViewData data) {
        this.data = data;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Override
    public String getStayTimeKey() {
        return stayTimeKey;
    }

    @Override
    public void setStayTimeKey(String stayTimeKey) {
        this.stayTimeKey = stayTimeKey;
    }

    @Override
    public boolean isForbidShowScreenShot() {
        return forbidShowScreenShot;
    }

    @Override
    public void setForbidShowScreenShot(boolean forbidShowScreenShot) {
        this.forbidShowScreenShot = forbidShowScreenShot;
    }

    @Override
    public String getMode() {
        return mode;
    }

    @Override
    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getCss() {
        return css;
    }

    public int getStyle() {
        return style;
    }

    public String getCssSelector() {
        return cssSelector;
    }

    public String getAppId() {
        return appId;
    }

    public String getPackageName() {
        return packageName;
    }
}
