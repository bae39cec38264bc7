package unnamed;

/**
 * Button callbacks of the video kit's alert dialog: positive, negative and neutral button.
 */
public interface DialogCallback {

    void performConfirm();

    void performCancel();

    void performNeutral();
}
