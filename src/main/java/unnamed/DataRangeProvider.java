package unnamed;

/**
 * A list adapter that knows whether the server has more pages after the ones it holds; the
 * pull-up list only loads more while this is true.
 */
public interface DataRangeProvider {
    boolean hasMore();
}
