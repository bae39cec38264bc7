package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * The launcher shortcuts of the app: reads the pinned ones and asks the launcher to pin a new one.
 */
public interface ShortcutProvider {

    /**
     * Told once the launcher has added a shortcut.
     */
    interface ShortcutCreateListener {
        void onShortcutCreated(ShortcutInfo2 shortcutInfo);
    }

    /**
     * Appends the app's shortcuts on the launcher to the list; false when they can not be read.
     */
    boolean getShortcuts(@NonNull Context context, @NonNull List<ShortcutInfo2> shortcutList);

    /**
     * Asks the launcher to pin the shortcut; the listener hears when it is added.
     */
    boolean requestPinShortcut(@NonNull Context context, @NonNull ShortcutInfo2 shortcutInfo,
        @Nullable ShortcutCreateListener callback);

    boolean isRequestPinShortcutSupported(@NonNull Context context);

    /**
     * The same as {@link #isRequestPinShortcutSupported}.
     */
    default boolean isSupported(@NonNull Context context) {
        return isRequestPinShortcutSupported(context);
    }

    /**
     * The same as {@link #requestPinShortcut}.
     */
    default boolean createShortcut(@NonNull Context context, @NonNull ShortcutInfo2 shortcutInfo,
        @Nullable ShortcutCreateListener callback) {
        return requestPinShortcut(context, shortcutInfo, callback);
    }
}
