package unnamed;

/**
 * Supplies the Extractor array. No null or empty rule is set here.
 */
public interface ItemProvider2 {
    /**
     * ItemExtractor list
     *
     * @return ItemExtractor list
     */
    Extractor[] getItems();
}
