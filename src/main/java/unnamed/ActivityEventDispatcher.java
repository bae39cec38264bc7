/*
 * Fans one Activity out to every registered callback, using the entries map inherited from
 * AbstractSwitchRegistry, and is reached through a shared static instance.
 */
package unnamed;

import android.app.Activity;

import java.util.Map;

public class ActivityEventDispatcher extends AbstractSwitchRegistry<ActivityCallback> {
    /**
     * Public and non-final, so callers can replace the shared instance that getInstance returns.
     */
    public static ActivityEventDispatcher instance = new ActivityEventDispatcher();

    public static ActivityEventDispatcher getInstance() {
        return instance;
    }

    public void notifyActivity(Activity activity) {
        ActivityCallback callback;
        // Skips null or empty maps; a null value in the map is skipped too, and every other
        // callback gets the same activity in map iteration order.
        if (this.entries != null && !this.entries.isEmpty()) {
            for (Map.Entry<String, ActivityCallback> callbackEntry : this.entries.entrySet()) {
                callback = callbackEntry.getValue();
                if (callback == null) {
                    continue;
                } else {
                    callback.onActivity(activity);
                }
            }
        }
    }

    public boolean hasEntries() {
        return this.entries != null && !this.entries.isEmpty();
    }
}
