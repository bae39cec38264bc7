package unnamed;

import android.content.Context;

/**
 * The account operations the web-view component asks the host app for; the app registers its
 * implementation with {@link ComponentLookup}.
 */
public interface AccountManager {
    /**
     * Starts an interactive sign-in.
     */
    void login(Context context);

    /**
     * Signs in silently with the stored account, if any.
     */
    void autoLogin(Context context);

    /**
     * @return true while a signed-in session is valid
     */
    boolean hasValidSessionId();

    /**
     * @return true when the account centre can be opened on this device
     */
    boolean canLaunchHwidAccountCenter(Context context);
}
