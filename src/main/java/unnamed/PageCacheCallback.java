package unnamed;

/**
 * Registered by a list page with the PageCacheManager; told when the cached data of the page's
 * uri is dropped, so the page loads afresh next time.
 */
public interface PageCacheCallback {

    default void onPageCacheCleared(String uri) {
    }
}
