package unnamed;

/**
 * Names the web view to the pages it loads (see GeneralWebViewDelegate.registerWebViewAgent):
 * created with a public no-argument constructor for each delegate; the text it gives is added,
 * with its own leading space, to the end of the web view's user agent.
 */
public interface WebViewAgent {
    String getAgentName();

    /**
     * The same text under the name the app detail delegate reads it by.
     */
    default String getUserAgent() {
        return getAgentName();
    }
}
