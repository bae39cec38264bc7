package unnamed;

/**
 * Base of every response that HttpHelper hands back: it only tells whether the call succeeded.
 * It is also the result type the request callbacks receive.
 */
public abstract class BaseResponse implements CallbackResult {
    /**
     * Whether the server answered the request successfully.
     *
     * @return true on success
     */
    public abstract boolean isOk();
}
