package unnamed;

/**
 * An activity whose list pages keep their data in the page cache.
 */
public interface PageCacheHost {
}
