package unnamed;

import android.util.Log;

/**
 * Logger of the lazy loading of card data.
 */
public final class LazyLoadLog extends BaseLogger {

    public static final LazyLoadLog LOG = new LazyLoadLog();

    private LazyLoadLog() {
        super("LazyLoad", Log.VERBOSE);
    }
}
