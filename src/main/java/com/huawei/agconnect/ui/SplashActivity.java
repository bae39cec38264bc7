/*
 * Runs the launch flow that decides how the user enters the app. onCreate checks the issue country
 * code, then either starts local agreement signing or, once agreements are signed locally, shows a
 * root reminder or starts login. Login begins with a silent sign-in, whose result picks one of
 * four paths: the system HMS account, lite SDK sign-in, manual HMS login, or visitor mode.
 * Successful logins go through LoginManager.afterLoginSucceeded and an agreement check, and the
 * signed callback fetches team infos for the team switch. Activity results come back under codes
 * 12122, 12124 and 12125, and every step reads and writes the shared commonLoginInfo.
 */
package com.huawei.agconnect.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.agconnect.application.AgcApplication;
import com.huawei.agconnect.common.network.AccessNetworkManager;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.main.agreement.AgreementSp;
import com.huawei.agconnect.main.agreement.AgreementStatusEntity;
import com.huawei.agconnect.main.agreement.IUserSignCallback;
import com.huawei.agconnect.main.agreement.UserAndPrivacyAgreement;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.serverbean.TeamListResponseBean;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.kit.apms.ApmsManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.CommonLoginInfo;
import com.huawei.agconnect.main.login.LoginAccountSelectCallback;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.login.LoginResultManager;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.user.HwUserProfileMgr;
import com.huawei.agconnect.ui.login.LoginAccountSelectDialogFragment;
import com.huawei.agconnect.ui.protocol.RegisterPlaceChangeDialogFragment;
import com.huawei.common.base.BaseApplication;
import com.huawei.commonui.dialog.CustomDialog;
import com.huawei.connect.R;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hwidauth.api.ParmaInvalidException;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.AppLogger;
import unnamed.CompleteTask;
import unnamed.SignInClient;
import unnamed.ResponseCallback;
import unnamed.RootChecker;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.ResultCallback;
import unnamed.KeyedValue;
import unnamed.IdHashUtils;
import unnamed.CommonUtils;

/**
 * splash activity.
 *
 */
public class SplashActivity extends FragmentActivity {
    /**
     * Tag passed to every AppLogger call in this activity so its log lines can be filtered
     * together.
     */
    public static final String TAG = "SplashActivity";

    /**
     * Set in onCreate before any login step runs; the login callbacks hand it to LoginManager and
     * UserAndPrivacyAgreement, and both dialog methods skip showing when it is still null.
     */
    public Activity splashActivity;

    /**
     * Stores the user's root-reminder choice; onCreate assigns it before prepareEnterMainView,
     * whose isPhoneRooted call dereferences it.
     */
    public HwUserProfileMgr userProfileManager = null;

    /**
     * Kept so showRootDialog can refuse to stack a second dialog and the confirm button can
     * dismiss the one it belongs to.
     */
    public CustomDialog rootDialog = null;

    /**
     * Mirrors the root dialog checkbox; it is written to userProfileManager only when the confirm
     * button is pressed, so toggling alone persists nothing.
     */
    public boolean isChecked = false;

    /**
     * Shared login result, written by silentLoginCallback, liteSdkLoginCallback and
     * isValidUserInfo and read by later steps; showLoginSelectDialog, loginSuccessByHmsSDK and the
     * 12125 branch dereference it without a null check, so callers must have set it first.
     */
    public CommonLoginInfo commonLoginInfo = null;

    /**
     * Final step after the agreement check; it ignores returnCode and content and always requests
     * the team list, which getTeamInfoCallback then applies.
     */
    public ResponseCallback agreementSignedCallback = new ResponseCallback<Object>() {
        @Override
        public void onResponse(int returnCode, Object content) {
            AppLogger.info(TAG, "finish signed user and privacy on splash activity");
            AccountUtils.getTeamInfos(getTeamInfoCallback);
        }
    };

    /**
     * Receives the user's choice from the account select dialog; lite SDK reports its own click
     * event here, while the HMS event is reported inside loginSuccessByHmsSDK.
     */
    public LoginAccountSelectCallback loginAccountSelectCallback = new LoginAccountSelectCallback() {
        @Override
        public void loginByLiteSdk() {
            AnalyticsManager.getInstance().reportClickEvent("account_switch_litesdk", "System");
            startLiteSdkLogin();
        }

        @Override
        public void loginBySysAccount() {
            loginSuccessByHmsSDK();
        }

        @Override
        public void loginClose() {
            // Closing the selector without a choice falls back to visitor mode rather than leaving
            // the splash stuck.
            visitorModeLogin();
        }
    };

    /**
     * Decision table keyed on two values: the silent sign-in result and the locally stored user.
     * Both present means an earlier login may be reused, only the sign-in result means the user
     * must choose, only a stored user means a lite SDK login or stale data, and neither means the
     * remote config picks.
     */
    public ResponseCallback silentLoginCallback = new ResponseCallback<CommonLoginInfo>() {
        @Override
        public void onResponse(int returnCode, CommonLoginInfo content) {
            AppLogger.info(TAG, "silent login result errorCode:", returnCode);
            commonLoginInfo = content;

            UserInfoEntity userInfoEntity = UserInfoTable.getInstance().getUserInfoEntity();

            // Below API 23 the selection dialog is never shown and the HMS path is taken directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                loginByHms(userInfoEntity);
            } else {
                if (null != commonLoginInfo && null == userInfoEntity) {
                    AppLogger.debug(TAG, "Choose login type!");
                    showLoginSelectDialog();
                } else if (null != commonLoginInfo && null != userInfoEntity) {
                    AppLogger.debug(TAG, "Has sysaccount login!");
                    withoutAccountLogin(userInfoEntity);
                } else if (null == commonLoginInfo && null != userInfoEntity) {
                    // Login type 1 marks a lite SDK login (liteSdkLoginCallback sets it) and 0 an
                    // HMS login, so type 1 can refresh silently without a system account.
                    if (userInfoEntity.getLoginType() == 1) {
                        AppLogger.debug(TAG, "Login by litesdk");
                        AccountUtils.getCommonLoginInfo(liteSdkLoginCallback, false);
                    } else {
                        // A stored HMS user with no silent sign-in result is stale, so it is
                        // cleared before the remote config decides how to log in.
                        AppLogger.debug(TAG, "Clean residual login info");
                        LoginManager.afterLogout();
                        remoteConfigLoginManner();
                    }
                } else {
                    AppLogger.debug(TAG, "Login by remote config");
                    remoteConfigLoginManner();
                }
            }
        }
    };

    /**
     * Called when both a silent sign-in result and a stored user exist; a lite SDK user keeps its
     * own login, and otherwise the stored user is reused only if it is the same account.
     */
    private void withoutAccountLogin(UserInfoEntity userInfoEntity) {
        if (userInfoEntity.getLoginType() == 1) {
            AppLogger.debug(TAG, "Account has logged in by litesdk");
            AccountUtils.getCommonLoginInfo(liteSdkLoginCallback, false);
        } else {
            // The stored uid holds the hash of the user id, so the current id is hashed before
            // comparing; a mismatch means another system account signed in, so the old one is
            // logged out and the user chooses again.
            if (IdHashUtils.getIdHash(commonLoginInfo.getUserId()).equals(userInfoEntity.getUid())) {
                AppLogger.debug(TAG, "Has sysaccount logged in");
                commonLoginInfo.setLoginType(0);
                // A false return from afterLoginSucceeded ends this flow here, so no agreement
                // check is started.
                if (!LoginManager.afterLoginSucceeded(commonLoginInfo, splashActivity)) {
                    return;
                }
                AppLogger.debug(TAG, "Starting check and sign user and privacy");
                new UserAndPrivacyAgreement(commonLoginInfo.getUserId(), commonLoginInfo.getUserId(),
                    commonLoginInfo.getCountryCode(), agreementSignedCallback, splashActivity)
                    .checkAndSignAgreement();
            } else {
                AppLogger.debug(TAG, "Choose log in type");
                LoginManager.afterLogout();
                showLoginSelectDialog();
            }
        }
    }

    /**
     * Return code 0 is the only success; the result is marked as a lite SDK login (type 1) before
     * the shared post-login steps, and any other code drops to visitor mode.
     */
    public ResponseCallback liteSdkLoginCallback = new ResponseCallback<CommonLoginInfo>() {
        @Override
        public void onResponse(int returnCode, CommonLoginInfo content) {
            if (0 == returnCode) {
                commonLoginInfo = content;
                commonLoginInfo.setLoginType(1);
                if (!LoginManager.afterLoginSucceeded(commonLoginInfo, splashActivity)) {
                    return;
                }
                new UserAndPrivacyAgreement(commonLoginInfo.getUserId(), commonLoginInfo.getUserId(),
                    commonLoginInfo.getCountryCode(), agreementSignedCallback, splashActivity).checkAndSignAgreement();
            } else {
                visitorModeLogin();
            }
        }
    };

    /**
     * Marks the login start for LoginManager and APMS before the silent sign-in, whose result
     * arrives in silentLoginCallback.
     */
    private void startLogin() {
        LoginManager.beforeLogin();
        AppLogger.debug(TAG, "start login");
        ApmsManager.getInstance().loginStart();
        AccountUtils.silentSignIn(silentLoginCallback);
    }

    /**
     * Opens MainActivity on the service tab and finishes the splash so it does not stay in the
     * back stack.
     */
    private void gotoServiceTab() {
        AppLogger.info(TAG, "gotoServiceTab");
        SafeIntent tabIntent = new SafeIntent(new Intent(this, MainActivity.class));
        tabIntent.putExtra("jump_to_service_tab", true);
        startActivity(tabIntent);
        finish();
    }

    /**
     * Hands the team list to AccountUtils.switchTeamInfo whatever the return code, together with
     * the current commonLoginInfo.
     */
    public ResponseCallback getTeamInfoCallback = new ResponseCallback<TeamListResponseBean>() {
        @Override
        public void onResponse(int returnCode, TeamListResponseBean content) {
            AccountUtils.switchTeamInfo(commonLoginInfo, splashActivity, content);
        }
    };

    /**
     * Not cancelable, so the user must choose an option, which is routed to
     * loginAccountSelectCallback; it reads the display name, so commonLoginInfo must be non-null.
     */
    private void showLoginSelectDialog() {
        LoginAccountSelectDialogFragment loginAccountSelectDialog = new LoginAccountSelectDialogFragment(
            loginAccountSelectCallback, commonLoginInfo.getDisplayName());
        loginAccountSelectDialog.setGravity(Gravity.BOTTOM);
        loginAccountSelectDialog.setCancelable(false);
        if (splashActivity != null) {
            loginAccountSelectDialog.show(((FragmentActivity) splashActivity).getSupportFragmentManager(),
                "RegionCountryUnavailableDialog");
        }
    }

    /**
     * When the activity is not the task root and was started from the launcher with ACTION_MAIN,
     * it finishes at once so the existing task is shown instead of a second splash.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLogger.debug(TAG, "Enter onCreate()");
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (!this.isTaskRoot()) {
            if (intent == null) {
                return;
            }
            SafeIntent safeIntent = new SafeIntent(intent);
            String action = safeIntent.getAction();
            if (safeIntent.hasCategory(Intent.CATEGORY_LAUNCHER)) {
                if (Intent.ACTION_MAIN.equals(action)) {
                    AppLogger.info(TAG, "this.isTaskRoot() finish");
                    finish();
                }
                return;
            }
        }
        // Window features must be requested before setContentView, so the title bar and fullscreen
        // flags are set first.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View decorView = getWindow().getDecorView();
        View statusBarBackground = decorView.findViewById(android.R.id.statusBarBackground);
        if (statusBarBackground != null) {
            statusBarBackground.setVisibility(View.GONE);
        }
        // Assigned before prepareEnterMainView because the agreement and dialog code reached from
        // there uses this field.
        splashActivity = SplashActivity.this;
        userProfileManager = HwUserProfileMgr.getInstance(BaseApplication.getContext());
        setContentView(R.layout.activity_splash);
        prepareEnterMainView();
    }

    /**
     * Starts a lite SDK sign-in with the app id from the AGConnect config. On success, the
     * returned key and the redirect URI are exchanged for token info, whose result goes to
     * liteSdkLoginCallback. A missing app id or a failed sign-in leads to visitor mode.
     */
    private void startLiteSdkLogin() {
        AppLogger.debug(TAG, "Login by lite sdk");
        AGConnectServicesConfig config = AGConnectServicesConfig.fromContext(BaseApplication.getContext());
        String appId = config.getString("client/app_id");

        if (TextUtils.isEmpty(appId)) {
            AppLogger.error(TAG, "appId is empty");
            visitorModeLogin();
            return;
        }

        final String redirectUrl = BaseApplication.getContext().getResources().
            getString(R.string.lite_sdk_redirectUri);
        String sn = SettingsStore.getStringFromStore("application_unique_code",
            null, "300010");
        String[] scopes = new String[]{
                BaseApplication.getContext().getResources().getString(R.string.hms_scope_baseProfile),
                BaseApplication.getContext().getResources().getString(R.string.hms_scope_countyCode),
                BaseApplication.getContext().getResources().getString(R.string.hms_scope_ageRange)};
        SignInClient.SignInBuilder builder = new SignInClient.SignInBuilder(this);
        builder.setAppId(appId);
        builder.setRedirectUri(redirectUrl);
        builder.setSn(sn);
        builder.setImei(null);
        builder.setScopes(scopes);
        builder.setCallback(new ResultCallback<KeyedValue>() {
            @Override
            public void notifyResult(KeyedValue result) {
                if (result.getValue().isSuccessful()) {
                    AccountUtils.getRefreshTokenInfo(liteSdkLoginCallback, result.getKey(), redirectUrl);
                } else {
                    visitorModeLogin();
                }
            }
        });

        SignInClient signInClient = builder.build();
        try {
            signInClient.signIn();
        } catch (ParmaInvalidException e) {
            AppLogger.error(TAG, "Parma Invalid");
        }
    }

    /**
     * Path used below API 23: without a user id it falls to the manual HMS login, otherwise a
     * stored user with a different hashed id is logged out before the new account is accepted.
     */
    private void loginByHms(UserInfoEntity userInfoEntity) {
        if (commonLoginInfo == null || StringUtils.isNullOrEmpty(commonLoginInfo.getUserId())) {
            manualLogin();
        } else {
            if (null != userInfoEntity
                && !IdHashUtils.getIdHash(commonLoginInfo.getUserId()).equals(userInfoEntity.getUid())) {
                LoginManager.afterLogout();
            }
            loginSuccessByHmsSDK();
        }
    }

    /**
     * Marks the login as HMS (type 0) and reports the switch event; a false return from
     * afterLoginSucceeded stops the flow before the agreement check.
     */
    private void loginSuccessByHmsSDK() {
        AppLogger.debug(TAG, "Has logged in by HmsSDK");
        commonLoginInfo.setLoginType(0);
        AnalyticsManager.getInstance().reportClickEvent("account_switch_hms", "System");
        if (!LoginManager.afterLoginSucceeded(commonLoginInfo, splashActivity)) {
            return;
        }
        AppLogger.debug(TAG, "starting check and sign user and privacy");
        new UserAndPrivacyAgreement(commonLoginInfo.getUserId(), commonLoginInfo.getUserId(),
            commonLoginInfo.getCountryCode(), agreementSignedCallback, splashActivity).checkAndSignAgreement();
    }

    /**
     * Goes to the service tab if an HW account is still logged in; only without one does it enter
     * the visitor flow.
     */
    private void visitorModeLogin() {
        AppLogger.debug(TAG, "Login by visitor mode");
        if (!LoginManager.hasHwAccountLogined()) {
            handleVisitorMode();
        } else {
            gotoServiceTab();
        }
    }

    /**
     * The remote config value "0" selects the manual HMS login; any other value, such as "1" or an
     * empty string, selects lite SDK sign-in.
     */
    private void remoteConfigLoginManner() {
        String loginType = RemoteConfigManager.getInstance().getConfigValueAsString("agc_app_priority_login_type");
        if (loginType.equals(String.valueOf(0))) {
            manualLogin();
        } else {
            startLiteSdkLogin();
        }
    }

    /**
     * When no activity handles the login intent, a cancelled result is fed straight into
     * onActivityResult, so the usual failure path (logout, then visitor mode) still runs.
     */
    private void manualLogin() {
        AppLogger.debug(TAG, "Login by hms sdk");
        try {
            startActivityForResult(AccountUtils.getLoginIntent(), 12122);
        } catch (ActivityNotFoundException e) {
            AppLogger.error(TAG, "Starting activity has an exception.");
            onActivityResult(12122, Activity.RESULT_CANCELED, new Intent());
        }
    }

    /**
     * Returning true marks the back key as handled, so the splash cannot be left while login or
     * agreement dialogs are pending.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Disable Back
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the three request codes this activity uses: 12122 for the manual HMS login, 12124
     * for the first agreement signing, and 12125 for re-signing after a country change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.info(TAG, "onActivityResult requestCode:", requestCode);
        switch (requestCode) {
            case 12122:
                handleManualLoginResult(resultCode, data);
                break;
            // agreement sign ends
            case 12124:
                // Any result other than 1 means the user did not agree, and the app exits instead
                // of continuing.
                if (resultCode != 1) {
                    AgcApplication.exitApp();
                    break;
                }
                // agree
                afterAgreeSignAgreement();
                // After agreeing, it follows the same branch prepareEnterMainView takes for an
                // already signed device.
                if (isPhoneRooted()) {
                    showRootDialog();
                } else {
                    startLogin();
                }
                break;
            // Result of signAgreement(12125) from handleVisitorMode; with no HW account, the new
            // versions are stored locally and visitor mode continues, otherwise the result is
            // synced to the server and team infos are fetched.
            case 12125:
                if (resultCode == 1) {
                    if (!LoginManager.hasHwAccountLogined()) {
                        UserAndPrivacyAgreement useragreement = new UserAndPrivacyAgreement(
                            GrsManager.getInstance().getIssueCountryCode(), splashActivity);
                        useragreement.saveUserAgreementVersion2Local();
                        useragreement.savePrivacyStatementVersion2Local();
                        visitorModeLogin();
                    } else {
                        new UserAndPrivacyAgreement(commonLoginInfo.getUserId(), commonLoginInfo.getUserId(),
                            commonLoginInfo.getCountryCode(), agreementSignedCallback, this).syncSignResult2Server();

                        AccountUtils.getTeamInfos(getTeamInfoCallback);
                    }
                } else {
                    AgcApplication.exitApp();
                }
                break;
            default:
                AppLogger.error("unknown requestCode " + requestCode);
                break;
        }
    }

    /**
     * Overwrites commonLoginInfo as a side effect, even when the check fails; the result is valid
     * only when both the user id and the country code are non-empty.
     */
    private boolean isValidUserInfo(CompleteTask<AuthHuaweiId> task) {
        boolean isValid = false;
        commonLoginInfo = LoginResultManager.authHuaweiIdToCommonLoginInfo(task.getResult());
        // account and region are not null or Empty
        if (StringUtils.isNotNullOrEmpty(commonLoginInfo.getUserId()) && StringUtils.isNotNullOrEmpty(
            commonLoginInfo.getCountryCode())) {
            isValid = true;
        }
        AppLogger.info(TAG, "Check result is " + isValid);
        return isValid;
    }

    /**
     * A result code other than RESULT_OK or missing data counts as a failed login; only a
     * successful parsed task with a valid user reaches the agreement check.
     */
    private void handleManualLoginResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            AppLogger.info(TAG, "manual login failed !");
            LoginManager.afterLogout();
            ApmsManager.getInstance().loginEnd(false);
            visitorModeLogin();
            return;
        }

        if (data == null) {
            handleLoginFailed();
            return;
        }
        CompleteTask<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        AppLogger.info(TAG, "Login result from hms is " + task.isSuccessful());
        // Because of short-circuiting, isValidUserInfo, and with it the write to commonLoginInfo,
        // runs only when the task succeeded.
        if (task.isSuccessful() && isValidUserInfo(task)) {
            commonLoginInfo.setLoginType(0);
            if (!LoginManager.afterLoginSucceeded(commonLoginInfo, splashActivity)) {
                return;
            }
            AppLogger.debug(TAG, "after manual login succeed, starting check and sign user and privacy");
            new UserAndPrivacyAgreement(commonLoginInfo.getUserId(), commonLoginInfo.getUserId(),
                commonLoginInfo.getCountryCode(), agreementSignedCallback, splashActivity).checkAndSignAgreement();
        } else {
            handleLoginFailed();
        }
    }

    /**
     * Clears any partial login and goes to visitor mode, then closes the APMS login measurement as
     * failed.
     */
    private void handleLoginFailed() {
        AppLogger.info(TAG, "Login failed !");
        LoginManager.afterLogout();
        visitorModeLogin();
        ApmsManager.getInstance().loginEnd(false);
    }

    /**
     * Turns on network access, then initialises GrsManager, and only then reads the issue country
     * code that is stored on both the user agreement and privacy statement statuses and the local
     * version records.
     */
    private void afterAgreeSignAgreement() {
        AccessNetworkManager.getInstance().setAccessNetwork(true);
        GrsManager.getInstance().init();
        AgreementStatusEntity userAgreementStatus = AgreementSp.getUserAgreementStatus();
        userAgreementStatus.setSigned(true);
        userAgreementStatus.setCountryCode(GrsManager.getInstance().getIssueCountryCode());
        AgreementSp.updateUserAgreementStatus(userAgreementStatus);

        AgreementStatusEntity privacyStatementStatus = AgreementSp.getPrivacyStatementStatus();
        privacyStatementStatus.setSigned(true);
        privacyStatementStatus.setCountryCode(GrsManager.getInstance().getIssueCountryCode());
        AgreementSp.updatePrivacyStatementStatus(privacyStatementStatus);

        //sign locally
        UserAndPrivacyAgreement useragreement = new UserAndPrivacyAgreement(
            GrsManager.getInstance().getIssueCountryCode(), splashActivity);
        useragreement.saveUserAgreementVersion2Local();
        useragreement.savePrivacyStatementVersion2Local();
    }

    /**
     * An empty region code, or "unknown" in any case, shows a dialog that can only exit the app.
     * Otherwise an unsigned device signs the agreements locally (the result arrives as 12124), and
     * a signed device goes to the root check or login.
     */
    private void prepareEnterMainView() {
        String regionCountryCode = GrsManager.getInstance().getIssueCountryCode();
        if (TextUtils.isEmpty(regionCountryCode) || "unknown".equalsIgnoreCase(regionCountryCode)) {
            AppLogger.warn(TAG, "regionCountryCode is empty or unknown");
            showNoCountryAvailableDialog();
            return;
        }

        final UserAndPrivacyAgreement useragreement = new UserAndPrivacyAgreement(GrsManager.getInstance()
            .getIssueCountryCode(), splashActivity);

        if (!useragreement.isAgreementLocalSigned()) {
            useragreement.signAgreementOnLocal();
        } else {
            if (isPhoneRooted()) {
                showRootDialog();
            } else {
                startLogin();
            }
        }
    }

    /**
     * The callback exits the app whatever isAgree holds, so this dialog is a dead end by design of
     * the shown code.
     */
    private void showNoCountryAvailableDialog() {
        IUserSignCallback regionCountryUnavailableCallback = new IUserSignCallback() {
            @Override
            public void onAgreementExit(boolean isAgree) {
                AppLogger.info(TAG, "Enter regionCountryUnavailableCallback with agree = " + isAgree);
                AgcApplication.exitApp();
            }
        };

        RegisterPlaceChangeDialogFragment regionCountryUnavailableDialog = new RegisterPlaceChangeDialogFragment(
            regionCountryUnavailableCallback);
        regionCountryUnavailableDialog.setNoRegionContentTitle(getResources().getString(
            R.string.IDS_dialog_no_region_title));
        regionCountryUnavailableDialog.setGravity(Gravity.BOTTOM);
        regionCountryUnavailableDialog.setCancelable(false);
        if (splashActivity != null) {
            regionCountryUnavailableDialog.show(((FragmentActivity) splashActivity).getSupportFragmentManager(),
                "RegionCountryUnavailableDialog");
        }
    }

    // show root dialog
    private void showRootDialog() {
        // Returns if a root dialog is already showing, so repeated calls never stack dialogs.
        if (rootDialog != null && rootDialog.isShowing()) {
            AppLogger.info(TAG, "showBandUnavailableDialog Already show");
            return;
        }

        // The reminder text is built by formatting the app name into the root reminder string.
        String content = this.getResources().getString(R.string.IDS_main_root_reminder_msg,
            this.getResources().getString(R.string.IDS_app_name));

        View view = LayoutInflater.from(splashActivity).inflate(R.layout.activity_splash_root_dialog_msg_layout, null);
        ((TextView) view.findViewById(R.id.root_dialog_tv)).setText(content);

        CheckBox checkbox = (CheckBox) view.findViewById(R.id.agree_checkbox);
        // isPhoneRooted returns false once the stored flag is true, so when this dialog appears
        // the box normally starts unchecked.
        isChecked = this.userProfileManager.getRootReminderIsChecked();
        checkbox.setChecked(isChecked);

        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                this.isChecked = true;
            } else {
                this.isChecked = false;
            }
        });

        // Login starts and the checkbox choice is saved before dismissing; a saved true makes
        // isPhoneRooted return false on later launches, so the dialog is skipped.
        view.findViewById(R.id.notice_button_right).setOnClickListener(view1 -> {
            startLogin();
            this.userProfileManager.setRootReminderIsChecked(this.isChecked);
            if (rootDialog != null) {
                rootDialog.dismiss();
            }
        });

        CustomDialog.Builder builder = new CustomDialog.Builder(SplashActivity.this);
        builder.setView(view);
        rootDialog = builder.create();
        rootDialog.setCancelable(false);
        rootDialog.show();
    }

    /**
     * True only when the user has not opted out of the reminder and RootChecker reports a rooted
     * device; for example, a rooted device with the flag saved as true gives false.
     */
    private boolean isPhoneRooted() {
        boolean isReminderChecked = this.userProfileManager.getRootReminderIsChecked();
        return !isReminderChecked && RootChecker.isRooted();
    }

    /**
     * Compares the area group of the country stored with the signed agreement against the current
     * issue country. A different group shows the country-changed dialog, where agreeing re-signs
     * under 12125 and declining exits. The same group, for example an unchanged country code, only
     * checks for newer agreement versions.
     */
    private void handleVisitorMode() {
        AppLogger.info(TAG, "enter visitor mode");
        UserAndPrivacyAgreement useragreement = new UserAndPrivacyAgreement(GrsManager.getInstance()
            .getIssueCountryCode(), splashActivity);
        String oldArea = AgreementSp.getUserAgreementStatus().getCountryCode();
        if (CommonUtils.getAreaGroupByCountry(getApplicationContext(), oldArea)
            != CommonUtils.getAreaGroupByCountry(getApplicationContext(),
            GrsManager.getInstance().getIssueCountryCode())) {
            useragreement.showCountryChangedDialog(new IUserSignCallback() {
                @Override
                public void onAgreementExit(boolean isAgree) {
                    if (isAgree) {
                        useragreement.signAgreement(12125);
                    } else {
                        AgcApplication.exitApp();
                    }
                }
            }, splashActivity);
        } else {
            useragreement.checkAndUpdateUserAgreementVersion();
        }
    }
}
