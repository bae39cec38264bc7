package unnamed;

/**
 * Account settings of the framework: whether a page signs the user in silently when it comes to
 * the front (off unless the app turns it on).
 */
@DefaultImpl(AccountConfig.class)
public class AccountConfig {

    private volatile boolean autoLoginOnResume;

    /**
     * Whether pages sign in silently on resume.
     */
    public boolean g() {
        return autoLoginOnResume;
    }
}
