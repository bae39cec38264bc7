package unnamed;

import android.view.Menu;

/**
 * What a page's fragments may ask of their activity: its options menu, now or once created.
 */
public interface ActivityCallback3 {

    /**
     * The options menu, or null before it is created.
     */
    Menu getMenu();

    /**
     * The listener gets the menu when it is next created.
     */
    void registerMenuListener(MenuCreatedListener listener);
}
