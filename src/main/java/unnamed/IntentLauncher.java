/*
 * Declares how to start an activity class, optionally for a result.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public interface IntentLauncher {
    void launch(Context context, Class<?> activityClz, Intent intent, boolean needStartForResult);
}
