package unnamed;

/**
 * Protocol of the "app_webview_fragment" page: an app detail page shown in a web view fragment,
 * with the same fields as any web page fragment.
 */
public interface AppDetailWebViewProtocol extends WebPageFragment {
}
