package unnamed;

/**
 * What the load policy asks of the web view's host.
 */
public interface ViewCallback {
    /**
     * The whitelist (or sign) was renewed: check and load the URL again.
     */
    void onRefreshWhiteList(String url);

    /**
     * @param errorCode -1 for a server failure, -2 for no network or a failed certificate check
     */
    void showNetWorkError(int errorCode);

    void showNotInWhiteListError(String url);

    /**
     * @param jsInterface name under which the page's JS API was added, null when none
     */
    void onCreateJsApi(String jsInterface);

    void onCreateJsObject(JsObject jsObject);
}
