package unnamed;

/**
 * Shows or hides a page's search bar as its list scrolls.
 */
public interface SearchBarAnimationListener {

    /**
     * @param show true to bring the search bar in, false to move it out
     */
    void animateSearchBar(boolean show);
}
