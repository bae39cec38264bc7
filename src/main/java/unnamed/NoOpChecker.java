/*
 * An IconAvailability that reports unavailable for every context.
 */
package unnamed;

import android.content.Context;

public class NoOpChecker implements IconAvailability {
    @Override
    public boolean isAvailable(Context context) {
        return false;
    }
}
