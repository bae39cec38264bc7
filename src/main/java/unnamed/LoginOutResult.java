package unnamed;

/**
 * The outcome of the account centre page: whether the user signed out there.
 */
public class LoginOutResult implements CallbackResult {

    private final boolean success;

    public LoginOutResult(boolean success) {
        this.success = success;
    }

    /**
     * True when the user signed out in the account centre.
     */
    public boolean isSuccess() {
        return success;
    }
}
