package unnamed;

/**
 * Maps a source value to a result.
 */
public interface Transform<T, R> {

    R get(T source);
}
