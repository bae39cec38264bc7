package unnamed;

/**
 * The outer scrolling layout a nested pull-up list asks before it scrolls itself.
 */
public interface LoadingStatusView {

    /** True when the outer layout has finished its own scrolling, so the list scrolls freely. */
    boolean isNestedScrollStopped();

    /** True when an upward swipe should be taken by the outer layout instead of the list. */
    boolean isScrollUpIntercepted();

    /** True when a downward swipe may scroll the list. */
    boolean isScrollDownAllowed();
}
