package unnamed;

/**
 * A list page's handling of clicks on its cards.
 */
public interface CardListEventListener extends CardAdapterListener {

    void onClick(int itemType, SubTabInfo card);

    @Override
    default void onCardClick(int itemType, SubTabInfo card) {
        onClick(itemType, card);
    }
}
