package unnamed;

import android.app.Activity;
import android.content.Context;

import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.CommonLoginInfo;
import com.huawei.appgallery.foundation.account.bean.UserSession;

/**
 * Signs the user in without a screen when the app remembers an account, and tells the framework's
 * session whether an account is usable.
 */
public final class AutoLoginHelper {

    private static final String TAG = "AutoLoginHelper";

    private static volatile boolean loginRunning;

    private AutoLoginHelper() {
    }

    /**
     * Whether the app has a signed-in account (a stored user id).
     */
    public static boolean isAccountAvailable() {
        return AccountUtils.isLoginSuccess();
    }

    /**
     * Whether a silent sign-in can be tried: an account is remembered.
     */
    public static boolean isAutoLogin(Context context) {
        return context != null && isAccountAvailable();
    }

    /**
     * Signs in silently; on success the session holds the user and is marked signed in, and the
     * launch waiting for the sign-in (if any) goes on.
     */
    public static void login(Context context) {
        if (loginRunning) {
            Logger2.info(TAG, "login already running");
            return;
        }
        loginRunning = true;
        AccountUtils.silentSignIn(new ResponseCallback<CommonLoginInfo>() {
            @Override
            public void onResponse(int code, CommonLoginInfo info) {
                loginRunning = false;
                boolean success = code == 0 && info != null;
                UserSession session = UserSession.getInstance();
                session.setLoginSuccessful(success);
                if (success) {
                    session.setUserId(info.getUserId());
                }
                Logger2.info(TAG, "silent login result: " + code);
            }
        });
    }

    /**
     * On a page coming to the front: signs in silently when an account is remembered and the
     * session is not signed in yet.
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
