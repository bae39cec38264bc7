package unnamed;

/**
 * Told the outcome of a protocol (user agreement) dialog shown by {@link ProtocolManager}.
 * Implementations add the result methods they need; the web-view component passes it through.
 */
public interface ProtocolCallback {
}
