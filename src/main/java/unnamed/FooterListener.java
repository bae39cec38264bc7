package unnamed;

/**
 * Told when the footer of a pull-up list changes its state (see FooterView's STATE_ values).
 */
public interface FooterListener {

    void onFooterStateChanged(int state);
}
