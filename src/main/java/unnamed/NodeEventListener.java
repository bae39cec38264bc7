package unnamed;

/**
 * Told by the cards of a list about changes that concern the whole list.
 */
public interface NodeEventListener {

    /** A card changed its data, so the list may need to redraw. */
    void onDataChanged();

    /** A card finished loading its content. */
    void onLoadEnd();
}
