package unnamed;

/**
 * A multi-tab page that lets its tab pages move to the neighbouring tab when their list is pulled
 * past its end ("top" is the tab before, "bottom" the tab after).
 */
public interface TabNavigator {
}
