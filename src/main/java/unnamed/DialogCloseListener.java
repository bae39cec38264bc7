package unnamed;

/**
 * Told when an alert dialog is cancelled (back press, touch outside), not when a button closes it.
 */
public interface DialogCloseListener {

    void onClose();

    default void onDialogClose() {
        onClose();
    }
}
