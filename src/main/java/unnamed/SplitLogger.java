package unnamed;

import android.util.Log;

/**
 * Logger of the split package queries (SplitConfigUtils).
 */
public final class SplitLogger extends BaseLogger {

    public static final SplitLogger logger = new SplitLogger();

    private SplitLogger() {
        super("SplitConfig", Log.VERBOSE);
    }
}
