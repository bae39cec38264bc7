/*
 * Sets up the feedback SDK and opens its feedback page. init stores the access token and, on a
 * worker thread, asks FunctionManger for the log server secret. The callback then builds the
 * Builder parameters and starts the SDK with a fresh FeedbackListener. The listener's onSdkInit
 * sets mHasInit on success, and gotoFeedback opens the page only after that, writing the SDK
 * parameters again on each call. accessToken, mBuilder, listener and mHasInit are shared between
 * these calls and the SDK callbacks.
 */
package com.huawei.agconnect.main.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.agconnect.main.constants.AgcConstants;
import com.huawei.agconnect.main.kit.function.FunctionManger;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.CommonLoginInfo;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.common.base.BaseApplication;
import com.huawei.phoneservice.faq.base.entity.Builder;
import com.huawei.phoneservice.faq.base.util.SdkListener;
import com.huawei.phoneservice.feedback.utils.SdkProblemManager;

import java.util.Locale;
import java.util.UUID;

import unnamed.AppEnvironment;
import unnamed.AppLogger;
import unnamed.BuildInfo;
import unnamed.ConfigChecker;
import unnamed.CountryCodeUtils;
import unnamed.DeviceIdProvider;
import unnamed.ResponseCallback;
import unnamed.ThreadUtils;

public class FeedbackManager {
    // Application ID of the FAQ log server
    public static final String FAQ_LOG_SERVER_APPID = "1068";

    // FAQ channel ID
    public static final String FAQ_CHANNEL = "1070";

    public static final String TAG = "FeedbackManager";

    public static final String FILE_PROVIDER_AUTH = "com.huawei.agconnect.main.feedback";

    public static final int MAX_FILE_COUNT = 4;

    public static final int MAX_VIDEO_SIZE = 100;

    public static final int MAX_VIDEO_COUNT = 1;

    public static final int MAX_IMAGE_SIZE = 10;

    public static final int FEEDBACK_CONSTANT = -1;

    public static final int SDK_VERSION_GET_SCRIPT = 21;

    public FeedbackListener listener;

    /**
     * Only errorCode SUCCESS (0) starts the SDK. Any other code, such as NETWORK_ERROR (-2),
     * leaves mHasInit false, so a later init call asks for the secret again. The file provider
     * authority is set before the SDK is started.
     */
    public ResponseCallback<String> getFeedbackSecretCallback = new ResponseCallback<String>() {
        @Override
        public void onResponse(int errorCode, String secret) {
            AppLogger.info(TAG, "Enter onResponse with errorCode = " + errorCode);
            if (errorCode == AgcConstants.SUCCESS) {
                SdkProblemManager.setFileProvierAuthorities(FILE_PROVIDER_AUTH);
                initBuilder(secret);
                SdkProblemManager.getSdk().init(BaseApplication.getApplicationInstance(), mBuilder,
                    listener);
            }
        }
    };

    public Builder mBuilder;

    public boolean mHasInit = false;

    /**
     * Each non-empty init call overwrites this, even after the SDK has started. initBuilder reads
     * it only when a secret arrives.
     */
    public String accessToken = "";

    /**
     * 获取FeedbackManager类实例
     *
     * @return FeedbackManager
     */
    public static FeedbackManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化feedback实例
     *
     * @param accessTokenInfo accessTokenInfo
     */
    public void init(final String accessTokenInfo) {
        AppLogger.info(TAG, "Enter init");
        if (TextUtils.isEmpty(accessTokenInfo)) {
            AppLogger.error(TAG, "accessTokenInfo is null");
            return;
        }
        accessToken = accessTokenInfo;
        // mHasInit turns true only when the SDK reports success, so an init call made while an
        // earlier request is still pending starts another secret request.
        ThreadUtils.execute(()->{
            if (!mHasInit) {
                listener = new FeedbackListener();
                FunctionManger.getFeedbackSecret(getFeedbackSecretCallback);
            } else {
                AppLogger.info(TAG, "has init success");
            }
        });
    }

    private void initBuilder(String logServerSecretKey) {
        // A new Builder is made for each secret response, and each one gets its own random shaSN.
        mBuilder = new Builder();
        mBuilder.set("channel", FAQ_CHANNEL)
            .set("country", LoginSharePreUtil.getInstance().getCountryCode())
            .set("language", getLanguageInfo())
            .set("appVersion", ConfigChecker.getAppVersion(BaseApplication.getContext()))
            .set("shaSN", UUID.randomUUID().toString())
            .set("logServerAppId", FAQ_LOG_SERVER_APPID)
            .set("logServerSecretKey", logServerSecretKey)
            .set("accessToken", accessToken);
    }

    /**
     * Joins the default locale's language, an optional script and the configuration locale's
     * country with hyphens. For example, language zh, script Hans and country CN give zh-Hans-CN,
     * and with no script the result is zh-CN.
     */
    private String getLanguageInfo() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Locale.getDefault().getLanguage());
        buffer.append("-");
        String script = getScript(BaseApplication.getContext());
        if (!TextUtils.isEmpty(script)) {
            buffer.append(script);
            buffer.append("-");
        }
        buffer.append(BaseApplication.getContext().getResources().getConfiguration().locale.getCountry());
        return buffer.toString();
    }

    private String getScript(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Below API level 21 no script is read, so the language string has only two parts.
        if (Build.VERSION.SDK_INT >= SDK_VERSION_GET_SCRIPT) {
            return configuration.locale.getScript();
        } else {
            return "";
        }
    }

    /**
     * Called before each feedback page opens, so the SDK gets fresh values every time, such as a
     * new random shaSN.
     */
    private void saveSdkParam() {
        SdkProblemManager.setMaxFileCount(MAX_FILE_COUNT);
        SdkProblemManager.setMaxVideoCount(MAX_VIDEO_COUNT);
        SdkProblemManager.setMaxVideoSize(MAX_VIDEO_SIZE);
        SdkProblemManager.setMaxImageSize(MAX_IMAGE_SIZE);
        SdkProblemManager.getSdk().saveSdk("disableHAReport", "true");
        SdkProblemManager.getSdk().saveSdk("Type", "1");
        SdkProblemManager.getSdk().saveSdk("log_switch", "true");
        SdkProblemManager.getSdk().saveSdk("logServerPath", AppLogger.getLogPath());
        if (!BaseApplication.getEnv().equals(AppEnvironment.PRODUCT)) {
            SdkProblemManager.getSdk().saveSdk("logServerSdcard", "Y");
        }
        SdkProblemManager.getSdk().saveSdk("shaSN", UUID.randomUUID().toString());
        SdkProblemManager.getSdk().saveSdk("romVersion", BuildInfo.getRomVersion());
        SdkProblemManager.getSdk().saveSdk("osVersion", Build.VERSION.RELEASE);
        SdkProblemManager.getSdk().saveSdk("countryCode", CountryCodeUtils.getCountryCode());
        // Appending an empty string turns the EMUI version into text for saveSdk.
        SdkProblemManager.getSdk().saveSdk("emuiVersion", DeviceIdProvider.getInstance().getEmuiVersion()+"");//emuiVersion
    }

    /**
     * 跳转到用户反馈页面接口
     *
     * @param activity
     */
    public void gotoFeedback(@NonNull Activity activity) {
        // The annotation does not stop a null at run time, so the null is checked here.
        if (activity == null) {
            AppLogger.warn(TAG, "activity is null");
            return;
        }
        // Until onSdkInit has reported success, this call only logs a warning and nothing opens.
        if (mHasInit) {
            AppLogger.info(TAG, "has init, gotoFeedback");
            saveSdkParam();
            SdkProblemManager.getManager().gotoFeedback(activity, null, FEEDBACK_CONSTANT);
        } else {
            AppLogger.warn(TAG, "sdk has not init");
        }
    }

    private FeedbackManager() {
    }

    /**
     * INSTANCE is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static final FeedbackManager INSTANCE = new FeedbackManager();
    }

    public class FeedbackListener implements SdkListener {
        private FeedbackListener() {
        }

        @Override
        public boolean haveSdkErr(String s) {
            AppLogger.info(TAG, "FeedbackListener in haveSdkErr");
            // Returns true only when an account is logged in and the reported key is accessToken.
            // Any other key, or no login, gives false.
            if (LoginManager.hasHwAccountLogined() && "accessToken".equals(s)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onSdkErr(String s, String s1) {
            AppLogger.warn(TAG, "FeedbackListener in onSdkErr, need retry");
            // Pushes the current login token straight into the SDK. With no login info nothing is
            // saved, and the manager's accessToken field stays unchanged either way.
            CommonLoginInfo commonLoginInfo =
                AccountUtils.getLoginUserInfo();
            if (commonLoginInfo != null) {
                String accessToken = commonLoginInfo.getAccessToken();
                SdkProblemManager.getSdk().saveSdk("accessToken", accessToken);
            }
        }

        @Override
        public void onSdkInit(int result, int code, String s1) {
            AppLogger.debug(TAG, "FeedbackListener in onSdkInit with result = " + result + ",code="+ code
                + ",msg=" + s1);
            // Any nonzero result leaves mHasInit false, so gotoFeedback keeps refusing and a later
            // init call retries.
            if (result == 0) {
                mHasInit = true;
            } else {
                AppLogger.warn(TAG, "result is not 0");
            }
        }
    }
}
