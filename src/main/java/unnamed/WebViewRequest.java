package unnamed;

import java.util.Map;

/**
 * What a caller asks of the web view page: the page to load, the delegate (uri) that shows it
 * and how it is requested. The router backs it with a proxy and carries it to the page.
 */
public interface WebViewRequest extends IBaseProtocol {

    String getUrl();

    void setUrl(String url);

    /**
     * The name of the web view delegate that shows the page.
     */
    String getUri();

    void setUri(String uri);

    Map<String, String> getBusinessParams();

    void setBusinessParams(Map<String, String> businessParams);

    WebViewData getData();

    void setData(WebViewData data);

    String getMethod();

    void setMethod(String method);

    String getStayTimeKey();

    void setStayTimeKey(String stayTimeKey);

    boolean isForbidShowScreenShot();

    void setForbidShowScreenShot(boolean forbidShowScreenShot);

    String getMode();

    void setMode(String mode);
}
