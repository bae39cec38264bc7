package unnamed;

/**
 * A list page's operations asked for by its cards.
 */
public interface ListPageEventListener {

    /** Reports an operation (e.g. a card's close) to the server. */
    void reportOperation(String operation);
}
