package unnamed;

import android.app.Activity;

/**
 * Supplies the activity class to start.
 */
public interface ClassSupplier {
    Class<? extends Activity> get();
}
