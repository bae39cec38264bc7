package unnamed;

/**
 * Says which URLs are exempt from a check.
 */
public interface UrlFilter {

    boolean isExempt(String url);
}
