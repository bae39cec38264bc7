package unnamed;

/**
 * Interface for dialog callback.
 */
public interface DialogCallback2 {
    /**
     * Dialog state hooks; this interface fixes no call order among them.
     */
    void onShow();

    void onHide();

    void onReset();

    void onDismiss();
}
