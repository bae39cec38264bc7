package unnamed;

/**
 * A result of the account client's operations that a {@link ResultCallback} can receive.
 */
public interface Executable extends CallbackResult {
}
