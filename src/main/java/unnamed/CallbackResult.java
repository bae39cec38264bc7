package unnamed;

/**
 * Marks the result types a {@link ResultCallback} can receive.
 */
public interface CallbackResult {
}
