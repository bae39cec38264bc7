package unnamed;

/**
 * A value that is handed out by getValue, computed at most once by the implementation.
 */
public interface ad1<T> {
    T getValue();
}
