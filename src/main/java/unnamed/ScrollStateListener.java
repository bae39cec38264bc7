package unnamed;

/**
 * A tab page whose list scrolling moves the page's search bar; it is active while it is the page
 * that drives the bar.
 */
public interface ScrollStateListener {
    void setSearchBarAnimationListener(SearchBarAnimationListener listener);

    void setActive(boolean active);
}
