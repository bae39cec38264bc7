package unnamed;

/**
 * Shortens URLs for logs: the query and fragment, which may carry tokens or personal data, are
 * cut off, so only scheme, host and path remain.
 */
public final class UrlLogSanitizer {

    private UrlLogSanitizer() {
    }

    public static String sanitize(String url) {
        if (url == null) {
            return "";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
