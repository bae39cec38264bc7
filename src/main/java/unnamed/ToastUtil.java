package unnamed;

/**
 * Shows a message through the process-wide toast of ToastManager.
 */
public final class ToastUtil {

    private ToastUtil() {
    }

    /**
     * duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static void show(String message, int duration) {
        ToastManager.makeTextNoContext(message, duration).show2();
    }

    public static void showToast(String message, int duration) {
        show(message, duration);
    }
}
