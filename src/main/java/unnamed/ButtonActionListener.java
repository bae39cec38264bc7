package unnamed;

/**
 * Receives the button clicks of an alert dialog. A button the listener does not handle does
 * nothing beyond closing the dialog.
 */
public interface ButtonActionListener {

    default void performConfirm() {
    }

    default void performCancel() {
    }

    default void performNeutral() {
    }
}
