package unnamed;

/**
 * How a URL's domain is listed in the web-view whitelist, which decides how it is loaded:
 * INTERNAL pages get the common parameters and the JS API, EXTRA pages are loaded plainly in the
 * web view, EXPLOR pages are opened in the browser, and NOINLIST pages are not loaded.
 */
public enum WebCallback {
    INTERNAL,
    EXTRA,
    EXPLOR,
    NOINLIST
}
