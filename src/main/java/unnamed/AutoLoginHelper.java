package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * Signs the user in without a screen through the account service the app sets
 * ({@link #setAccountService}), and tells the framework's session whether an account is usable.
 * Without an account service the session's own sign-in state alone decides.
 */
public final class AutoLoginHelper {

    private static final String TAG = "AutoLoginHelper";

    /**
     * The app's account: whether one is signed in, and a silent sign-in.
     */
    public interface AccountService {
        boolean hasAccount();

        /**
         * Signs in without a screen; the callback gets 0 and the user id on success.
         */
        void signInSilently(Context context, ResponseCallback<String> callback);
    }

    private static volatile AccountService accountService;

    private static volatile boolean loginRunning;

    private AutoLoginHelper() {
    }

    /**
     * Whether an account is usable; true when no account service is set.
     */
    public static boolean isAccountAvailable() {
        AccountService service = accountService;
        return service == null || service.hasAccount();
    }

    /**
     * Whether a silent sign-in can be tried: the account service knows an account.
     */
    public static boolean isAutoLogin(Context context) {
        AccountService service = accountService;
        return context != null && service != null && service.hasAccount();
    }

    /**
     * Signs in silently; on success the session holds the user and is marked signed in.
     */
    public static void login(Context context) {
        AccountService service = accountService;
        if (service == null) {
            Logger2.warn(TAG, "login, no account service");
            return;
        }
        if (loginRunning) {
            Logger2.info(TAG, "login already running");
            return;
        }
        loginRunning = true;
        service.signInSilently(context, new ResponseCallback<String>() {
            @Override
            public void onResponse(int code, String userId) {
                loginRunning = false;
                boolean success = code == 0 && userId != null;
                UserSession session = UserSession.getInstance();
                session.setLoginSuccessful(success);
                if (success) {
                    session.setUserId(userId);
                }
                Logger2.info(TAG, "silent login result: " + code);
            }
        });
    }

    /**
     * On a page coming to the front: signs in silently when an account is known and the session
     * is not signed in yet.
     */
    public static void a(Activity activity) {
        if (activity == null || UserSession.getInstance().isLoginSuccessful()) {
            return;
        }
        if (isAutoLogin(activity)) {
            login(activity);
        }
    }
}
