package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells whether the launcher already holds the app's shortcut with a given id, as the shortcut
 * manager module reads the pinned shortcuts.
 */
public final class ShortcutChecker {

    /**
     * Told whether the shortcut exists.
     */
    public interface ShortcutCheckListener {
        void onResult(boolean shortcutExist);
    }

    private ShortcutChecker() {
    }

    /**
     * Shortcuts that can't be read count as absent.
     */
    public static void checkShortcutExist(Context context, String shortcutId, ShortcutCheckListener listener) {
        ShortcutProvider provider = ComponentRouter.getInstance().lookup("ShortcutManager").create(ShortcutProvider.class);
        List<ShortcutInfo2> shortcuts = new ArrayList<>();
        boolean exist = false;
        if (provider != null && provider.getShortcuts(context, shortcuts)) {
            for (ShortcutInfo2 shortcut : shortcuts) {
                exist |= shortcutId.equals(shortcut.getId());
            }
        }
        listener.onResult(exist);
    }
}
