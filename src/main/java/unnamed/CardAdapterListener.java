package unnamed;

/**
 * Told when a card of a list is clicked.
 */
public interface CardAdapterListener {

    /**
     * @param itemType the card's item type
     * @param card the card clicked
     */
    void onCardClick(int itemType, SubTabInfo card);
}
