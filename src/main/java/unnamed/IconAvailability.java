/*
 * Service API reporting whether icons are available for a context.
 */
package unnamed;

import android.content.Context;

@DefaultImpl(IconAvailabilityImpl.class)
public interface IconAvailability extends ServiceApi {
    boolean isAvailable(Context context);
}
