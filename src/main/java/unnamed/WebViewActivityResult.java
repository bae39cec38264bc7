package unnamed;

/**
 * Result of the "webview_activity" page; it hands nothing back beyond the result code.
 */
public interface WebViewActivityResult extends IBaseProtocol {
}
