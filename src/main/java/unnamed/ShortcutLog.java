package unnamed;

import android.util.Log;

/**
 * Logger of the shortcut manager.
 */
public final class ShortcutLog extends BaseLogger {

    public static final ShortcutLog LOG = new ShortcutLog();

    private ShortcutLog() {
        super("ShortcutManager", Log.VERBOSE);
    }
}
