package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Knows of a new version of the app itself that is being installed: when the install is done
 * (the self-upgrade broadcast), the pending record is cleared before the pages close.
 */
public final class SelfUpgradeManager {

    private static final String PREFS = "self_upgrade";

    private static final String KEY_PENDING_VERSION = "pending_version";

    private static final SelfUpgradeManager INSTANCE = new SelfUpgradeManager();

    private SelfUpgradeManager() {
    }

    public static SelfUpgradeManager a() {
        return INSTANCE;
    }

    /**
     * The upgrade is done: its pending record is cleared.
     */
    public void a(Context context) {
        if (context != null) {
            prefs(context).edit().remove(KEY_PENDING_VERSION).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
