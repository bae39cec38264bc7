package unnamed;

/**
 * What an encoder writes to the disk cache: the source data, the transformed resource, or nothing.
 */
public enum DiskCacheStrategy {
    /** The data as it was loaded, before decoding. */
    SOURCE,
    /** The decoded and transformed resource. */
    TRANSFORMED,
    /** Nothing is written. */
    NONE
}
