package unnamed;

/**
 * Told by the resource cache loader when a fetch from the cache has its data or failed.
 */
public interface Callback extends DataFetcherGenerator.FetcherReadyCallback {
}
