package unnamed;

/**
 * A multi-tab page that lets its tab pages move to the neighbouring tab when their list is pulled
 * past its end ("top" is the tab before, "bottom" the tab after).
 */
public interface TabNavigator {

    /**
     * Whether there is a tab before the current one.
     */
    boolean isTopEnabled();

    /**
     * Whether there is a tab after the current one.
     */
    boolean isBottomEnabled();

    /**
     * The name of the tab before the current one.
     */
    String getTopTabName();

    /**
     * The name of the tab after the current one.
     */
    String getBottomTabName();

    void switchToNextTab();

    void switchToPreviousTab();
}
