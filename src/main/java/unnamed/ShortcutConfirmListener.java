package unnamed;

/**
 * Told what the user does with the dialog that offers to add a shortcut.
 */
public interface ShortcutConfirmListener {

    /**
     * The dialog was shown (again).
     */
    void onReset();

    /**
     * The user chose to add the shortcut.
     */
    void onHide();

    /**
     * The user declined (the "don't remind" choice is already stored).
     */
    void onShow();

    /**
     * The dialog is gone, whichever way it was closed.
     */
    void onDismiss();
}
