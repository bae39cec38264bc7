package unnamed;

/**
 * Base of the web view delegates of particular pages (as the app detail page's): the general
 * delegate, whose methods they override.
 */
public class BaseWebViewDelegate extends GeneralWebViewDelegate {
}
