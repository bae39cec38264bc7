package unnamed;

import android.view.Menu;

/**
 * Handed the options menu of an activity once it is created.
 */
public interface MenuCreatedListener {
    void a(Menu menu);
}
