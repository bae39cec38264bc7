package unnamed;

/**
 * A page of a multi-tab fragment that follows the tab host: which page is shown, retries and
 * scrolling back to the top.
 */
public interface ChildFragmentCallback {

    void onPageChanged(int page);

    void onRetry();

    void scrollToTop();

    /**
     * The tab at the position became the selected one.
     */
    default void onTabSelected(int position) {
        onPageChanged(position);
    }

    /**
     * The tab host asks the page to load its content again.
     */
    default void refresh() {
        onRetry();
    }

    /**
     * The page came on screen; a page that starts nothing when shown ignores it.
     */
    default void onVisible() {
    }

    /**
     * The page left the screen; a page that keeps nothing running while hidden ignores it.
     */
    default void onInvisible() {
    }
}
