/*
 * Starts a sign-in by opening the sign-in WebViewActivity with the app's parameters as intent
 * extras. The builder collects those values and builds a client. signIn checks them, reports the
 * start under a new transaction id, and launches the activity with that id. The callback is stored
 * on the client and passed to ParamValidator.check at construction.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hwidauth.api.ParmaInvalidException;
import com.huawei.hwidauth.ui.WebViewActivity;

public class SignInClient {

    public Activity activity;

    public String appId;

    public String scopes;

    public String redirectUri;
    public String sn;
    public String imei;
    public int grsFlag;
    public String extendsParam;
    public ResultCallback<KeyedValue> callback;

    /**
     * The marker argument only selects this overload; it is ignored, and all other arguments go to
     * the main constructor.
     */
    public SignInClient(Activity activity, String appId, String scopes, String redirectUri, String sn, String imei, String extendsParam, int grsFlag, ResultCallback callback, SignInClientMarker marker) {
        this(activity, appId, scopes, redirectUri, sn, imei, extendsParam, grsFlag, callback);
    }

    public SignInClient(Activity activity, String appId, String scopes, String redirectUri, String sn, String imei, String extendsParam, int grsFlag, ResultCallback<KeyedValue> callback) {
        this.activity = activity;
        this.appId = appId;
        this.scopes = scopes;
        this.redirectUri = redirectUri;
        this.sn = sn;
        this.imei = imei;
        this.extendsParam = extendsParam;
        this.grsFlag = grsFlag;
        this.callback = callback;
        ParamValidator.check(callback);
    }

    /**
     * The checks run in order and the first failure throws: a live activity, then the app id,
     * redirect URI and callback, then at least one of sn or imei, so a client with only sn passes.
     * Scopes are not checked.
     */
    public void signIn() throws ParmaInvalidException {
        if (null == this.activity || this.activity.isFinishing()) {
            throw new ParmaInvalidException("Actvity status invalid");
        } else if (TextUtils.isEmpty(this.appId)) {
            throw new ParmaInvalidException("Appid is null");
        } else if (TextUtils.isEmpty(this.redirectUri)) {
            throw new ParmaInvalidException("RedirectUri is null");
        } else if (this.callback == null) {
            throw new ParmaInvalidException("ResultResultCallBack is null");
        } else if (TextUtils.isEmpty(this.sn) && TextUtils.isEmpty(this.imei)) {
            throw new ParmaInvalidException("Sn and Imei are null");
        } else {
            HwLogger.info("HuaWeiIdSignInClient", "signIn", true);
            // The same transaction id goes into both the start report and the intent extra,
            // linking the two.
            String transId = SignInReporter.generateTransId();
            SignInReporter.report(activity, 907115001, 0, "signOAuth start", transId, "signIn_v2", "api_entry");
            // No access token is passed here, so the key_access_token extra is left out.
            this.startWebViewActivity(null, transId);
        }
    }

    /**
     * Every failure while building or starting the intent, including an activity that cannot be
     * found, is logged and swallowed, so the caller is not told that nothing opened.
     */
    public final void startWebViewActivity(String accessToken, String transId) {
        try {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("key_redirecturi", this.redirectUri);
            intent.putExtra("key_app_id", this.appId);
            intent.putExtra("key_scopes", this.scopes);
            intent.putExtra("key_transId", transId);
            intent.putExtra("key_oper", "from_signin");
            intent.putExtra("key_sn", this.sn);
            intent.putExtra("key_imei", this.imei);
            intent.putExtra("key_extends_param", this.extendsParam);
            intent.putExtra("key_grs_flag", this.grsFlag);
            if (!TextUtils.isEmpty(accessToken)) {
                HwLogger.info("HuaWeiIdSignInClient", "accessToken not empty", true);
                intent.putExtra("key_access_token", accessToken);
            }

            this.activity.startActivity(intent);
        } catch (RuntimeException e) {
            HwLogger.error("HuaWeiIdSignInClient", "RuntimeException", true);
        } catch (Exception e) {
            HwLogger.error("HuaWeiIdSignInClient", "Exception", true);
        }

    }

    /**
     * A fluent builder for SignInClient. It has no setters for extendsParam or grsFlag, so build
     * passes null and 0 for them.
     */
    public static class SignInBuilder {

        public String appId;
        public String scopes;
        public String redirectUri;
        public String imei;
        public String sn;
        public ResultCallback<KeyedValue> callback;
        public int grsFlag;
        public String extendsParam;
        public Activity activity;

        public SignInBuilder(Activity activity) {
            this.activity = activity;
        }

        public SignInBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public SignInBuilder setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public SignInBuilder setRedirectUri(String redirectUri) {
            this.redirectUri = redirectUri;
            return this;
        }

        public SignInBuilder setSn(String sn) {
            this.sn = sn;
            return this;
        }

        /**
         * Joins the scopes with a space after each one. For example, {"openid", "profile"} gives
         * "openid profile ", and a null or empty array gives an empty string.
         */
        public SignInBuilder setScopes(String[] scopes) {
            if (scopes != null && scopes.length != 0) {
                StringBuilder scopesBuilder = new StringBuilder();

                for (String scope : scopes) {
                    scopesBuilder.append(scope).append(" ");
                }

                this.scopes = scopesBuilder.toString();
            } else {
                this.scopes = "";
            }

            return this;
        }

        public SignInBuilder setCallback(ResultCallback<KeyedValue> callback) {
            this.callback = callback;
            return this;
        }

        public SignInClient build() {
            // Passes null as the marker, which the constructor ignores.
            return new SignInClient(this.activity, this.appId, this.scopes, this.redirectUri, this.sn, this.imei, this.extendsParam, this.grsFlag, this.callback, null);
        }

    }
}
