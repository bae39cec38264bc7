package unnamed;

/**
 * Told when the drop-down of a title spinner is opened.
 */
public interface SpinnerEventListener {
    void reportExtendsClick();
}
