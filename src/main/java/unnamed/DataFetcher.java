package unnamed;

/**
 * A {@link Fetcher} as the cache loaders use it.
 */
public interface DataFetcher<T> extends Fetcher<T> {

    /** The callback of a fetch, as the cache loaders implement it. */
    interface DataCallback<T> extends unnamed.DataCallback<T> {
    }
}
