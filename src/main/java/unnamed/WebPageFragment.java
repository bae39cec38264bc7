package unnamed;

/**
 * The protocol of the web view fragment ("webview_fragment"): a web view request shown inside
 * the caller's own activity.
 */
public interface WebPageFragment extends WebViewRequest {
}
