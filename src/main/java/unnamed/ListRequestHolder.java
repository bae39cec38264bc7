package unnamed;

/**
 * A list page request that takes its settings from a {@link ListRequestSource}. It is the
 * request a tab fragment protocol hands out.
 */
public interface ListRequestHolder extends ClickCallbacks.ItemClickListener {
    void applySource(ListRequestSource source);
}
