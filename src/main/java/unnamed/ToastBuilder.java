package unnamed;

import android.content.Context;

/**
 * Builder form of ToastManager: makeText prepares the shared toast, show displays it.
 */
public final class ToastBuilder {
    private final ToastManager manager;

    private ToastBuilder(ToastManager manager) {
        this.manager = manager;
    }

    public static ToastBuilder makeText(Context context, CharSequence text, int duration) {
        return new ToastBuilder(ToastManager.makeText(context, text, duration));
    }

    public void show() {
        manager.show2();
    }
}
