package unnamed;

/**
 * Receives the outcome of an asynchronous operation: a result code (0 for success in the app's
 * own calls) and the result, which may be null.
 *
 * @param <T> type of the result
 */
public interface ResponseCallback<T> {
    /**
     * Called once the operation has finished.
     *
     * @param code   result code
     * @param result result, or null
     */
    void onResponse(int code, T result);

    /**
     * Same as onResponse; the form the service provider stub answers with.
     *
     * @param code   result code
     * @param result result, or null
     */
    default void respond(int code, T result) {
        onResponse(code, result);
    }
}
