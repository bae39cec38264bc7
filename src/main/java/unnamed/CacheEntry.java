package unnamed;

/**
 * One cached web resource: the URL it was cached for and its content.
 */
public class CacheEntry {
    private final String key;

    private final Object value;

    public CacheEntry(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * The cached content; a String for html, css and js text.
     */
    public Object getValue() {
        return value;
    }

    /**
     * The entry's weight in the cache: the length of a String value, otherwise 1.
     */
    public int getSize() {
        return value instanceof String ? ((String) value).length() : 1;
    }
}
