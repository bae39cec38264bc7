package unnamed;

/**
 * An account change the web view is told of; code 103 means the signed-in account changed, after
 * which pages reload without the old cookies.
 */
public class AccountEvent {
    public static final int CODE_ACCOUNT_CHANGED = 103;

    public final int code;

    public AccountEvent(int code) {
        this.code = code;
    }
}
