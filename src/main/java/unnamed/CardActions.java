package unnamed;

/**
 * Broadcast actions sent to list pages by their cards.
 */
public final class CardActions {

    /**
     * A card asks to be removed from its list.
     */
    public static final String CLOSE_CARD_ACTION = "com.huawei.appgallery.card.action.CLOSE_CARD";

    /**
     * A card asks its page to switch to another tab.
     */
    public static final String SELECT_TAB_ACTION = "com.huawei.appgallery.card.action.SELECT_TAB";

    private CardActions() {
    }
}
