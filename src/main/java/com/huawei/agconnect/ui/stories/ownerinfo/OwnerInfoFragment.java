/*
 * Shows the signed-in user's avatar, name and team, plus a menu of rows for update check, about,
 * settings, interactive center and feedback, and drives every login path behind them. A silent
 * sign-in result picks a path by API level. From API 23 up it shows an account-choice dialog or
 * lets remote config choose; below 23 it accepts the existing HMS login or opens the HMS login
 * activity. Manual HMS login, lite SDK login and accepted accounts all call
 * LoginManager.afterLoginSucceeded and then UserAndPrivacyAgreement, whose callback fills the view
 * through initViewData. initViewData stores the login info and fetches the team list to pick the
 * current team. The shared fields currentUid, commonLoginInfo, isManualLogining and
 * isFragmentInitSuccess tie the paths together, so their set and clear order matters.
 */
package com.huawei.agconnect.ui.stories.ownerinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.huawei.agconnect.application.AgcApplication;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.agconnect.main.agreement.UserAndPrivacyAgreement;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.request.TeamListRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.RetBean;
import com.huawei.agconnect.main.cloud.serverbean.TeamBean;
import com.huawei.agconnect.main.cloud.serverbean.TeamListResponseBean;
import com.huawei.agconnect.main.feedback.FeedbackManager;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.kit.update.CheckUpdateListener;
import com.huawei.agconnect.main.kit.update.UpdateManager;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.CommonLoginInfo;
import com.huawei.agconnect.main.login.LoginAccountSelectCallback;
import com.huawei.agconnect.main.login.LoginManager;
import com.huawei.agconnect.main.login.LoginResultManager;
import com.huawei.agconnect.main.login.LoginSharePreUtil;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.agconnect.ui.login.LoginAccountSelectDialogFragment;
import com.huawei.agconnect.ui.setting.SettingActivity;
import com.huawei.agconnect.ui.stories.interactcenter.InteractAgreementToSignHelper;
import com.huawei.agconnect.ui.stories.interactcenter.InteractStatusObserver;
import com.huawei.agconnect.ui.stories.ownerinfo.view.OptionItem;
import com.huawei.agconnect.ui.team.TeamInfoActivity;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.ui.SafeIntent;
import com.huawei.hwidauth.api.ParmaInvalidException;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.List;

import unnamed.AccountCenterLauncher;
import unnamed.AppLogger2;
import unnamed.CompleteTask;
import unnamed.FailureCallback;
import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;
import unnamed.ImageLoader2;
import unnamed.ListUtils2;
import unnamed.LoginOutResult;
import unnamed.NetworkUtil;
import unnamed.ResponseCallback;
import unnamed.ResultCallback;
import unnamed.SettingsStore;
import unnamed.SignInClient;
import unnamed.StringUtils2;
import unnamed.SuccessListener;
import unnamed.ToastManager;
import unnamed.CommonUtils;

/**
 * Owner info fragment
 */
public class OwnerInfoFragment extends Fragment implements View.OnClickListener, CheckUpdateListener,
    InteractStatusObserver {
    public static final String TAG = "OwnerInfoFragment";

    /**
     * request code for login
     */
    public static final int LOGIN_CODE = 10;
    /**
     * Request code for the HMS person-center activity started below API 23; when it returns,
     * onActivityResult reloads the user info.
     */
    public static final int HMS_ACCOUNT_CENTER = 11;
    /**
     * Delay in milliseconds between handleUserInfo retries while the view is not yet built.
     */
    public static final int HANDLE_USER_INFO_DELAY = 500;
    /**
     * Sent as the site_id extra to TeamInfoActivity.
     */
    public static final int DEFAULT_SITE_ID = 0;
    /**
     * Index of the first list entry, used by searchTeamInfo.
     */
    public static final int FIRST_TEAM_INDEX = 0;
    /**
     * Empty means no signed-in user: enterTeamAccount and enterUserAccount start a silent sign-in
     * instead of opening a screen. It is set on login success and in initViewData, and cleared by
     * setLoginFailedScene.
     */
    public String currentUid = "";
    /**
     * Filled by initViewData and passed to TeamInfoActivity; when empty, no team request is made.
     */
    public String countryCode = "";
    /**
     * Set by checkUpdate and cleared only in onUpdateFinish, so repeated clicks start at most one
     * check at a time.
     */
    public boolean isUpdating = false;
    /**
     * True while an interactive login (HMS activity or lite SDK) is in flight. setUserInfo
     * discards silent results while it is set, so they cannot overwrite the account being chosen.
     * The failure branches and agreementSignedCallback clear it.
     */
    public boolean isManualLogining = false;
    /**
     * Set by initView once all view fields are assigned; handleUserInfo and initViewData check it
     * so they never touch unassigned views.
     */
    public boolean isFragmentInitSuccess = false;
    /**
     * Last team list parsed by dealTeamInfo, passed whole to TeamInfoActivity; null until a
     * response parses.
     */
    public TeamListResponseBean teamListResponseBean;
    public OptionItem checkUpdate;
    public ImageView useIcon;
    public HwTextView tvUserName;
    public HwTextView tvTeamName;
    public OptionItem setting;
    public OptionItem about;
    public OptionItem identify;
    public OptionItem teamAccount;
    public OptionItem interactiveCenter;
    public OptionItem feedback;
    /**
     * Login info of the current or candidate account, written by the silent, HMS and lite SDK
     * paths and read by agreementSignedCallback, the 12125 result and loginSuccessByHms.
     */
    public CommonLoginInfo commonLoginInfo;

    /**
     * Kept so showLoginSelectDialog can refuse to open a second dialog while this one is visible.
     */
    public LoginAccountSelectDialogFragment loginAccountSelectDialogFragment;

    /**
     * Receives the result from the lite SDK account center. On success it logs out and clears the
     * user cache; in both cases it refreshes the view.
     */
    public ResultCallback<LoginOutResult> loginOutCallBack = result -> {
        if (result.isSuccess()) {
            // Status 0 from loginOut means success, and the status is only logged; afterLogout
            // runs right away without waiting for this callback.
            LoginManager.loginOut((status, obj) -> {
                if (status == 0) {
                    AppLogger2.e(TAG, "loginOut succeeded.");
                } else {
                    AppLogger2.e(TAG, "loginOut failed.");
                }
            });
            LoginManager.afterLogout();
        }
        // Runs for both outcomes, so the view follows whatever state the account center left.
        handleUserInfo();
    };

    /**
     * handle user info, retrying later while the view is not initialized
     */
    public void handleUserInfo() {
        AppLogger2.w(TAG, "Start handler user info...");
        // onCreateView may not have run yet, so the call reposts itself on the main looper every
        // 500 ms until initView sets the flag; the shown code sets no retry limit.
        if (!isFragmentInitSuccess) {
            new Handler(Looper.getMainLooper()).postDelayed(this::handleUserInfo, HANDLE_USER_INFO_DELAY);
            return;
        }

        // When offline, checkNetworkState shows a toast and the user info is left as it is.
        if (checkNetworkState()) {
            setUserInfo();
        }
    }

    /**
     * Target of AccountUtils.silentSignIn from the user-icon and team clicks. errCode is only
     * logged; the branch taken depends on whether loginInfo is null.
     */
    public ResponseCallback<CommonLoginInfo> silentLoginCallback = new ResponseCallback<CommonLoginInfo>() {
        @Override
        public void onResponse(int errCode, CommonLoginInfo loginInfo) {
            AppLogger2.w(TAG, "silent login result errorCode:", errCode);
            commonLoginInfo = loginInfo;
            // From API 23 up, an existing account is offered through the choice dialog and
            // otherwise remote config picks the login; below 23 an existing HMS login is accepted
            // without asking, or else the HMS login activity opens.
            if (Build.VERSION.SDK_INT >= 23) {
                if (commonLoginInfo != null) {
                    showLoginSelectDialog();
                } else {
                    AppLogger2.i(TAG, "Login by remote config");
                    remoteConfigLoginManner();
                }
            } else {
                if (commonLoginInfo != null) {
                    AppLogger2.i(TAG, "Has logged in by hmssdk");
                    loginSuccessByHms();
                } else {
                    AppLogger2.i(TAG, "Login by hmssdk");
                    startLoginActivity();
                }
            }
        }
    };

    /**
     * Handles the choice from LoginAccountSelectDialogFragment. The system account accepts
     * commonLoginInfo from the silent sign-in, lite SDK starts a fresh sign-in, and close only
     * logs.
     */
    public LoginAccountSelectCallback loginAccountSelectCallback = new LoginAccountSelectCallback() {
        @Override
        public void loginBySysAccount() {
            loginSuccessByHms();
        }

        @Override
        public void loginByLiteSdk() {
            AnalyticsManager.getInstance().reportClickEvent("account_switch_litesdk", "Owner");
            startLiteSdkLogin();
        }

        @Override
        public void loginClose() {
            AppLogger2.i(TAG, "Close Login Dialog!");
        }
    };

    /**
     * Receives the token result that startLiteSdkLogin requests through
     * AccountUtils.getRefreshTokenInfo.
     */
    public ResponseCallback<CommonLoginInfo> liteSdkLoginCallback = new ResponseCallback<CommonLoginInfo>() {
        @Override
        public void onResponse(int errCode, CommonLoginInfo loginInfo) {
            if (errCode == 0) {
                AppLogger2.i(TAG, "Lite sdk login success");
                // A success code without a user id is treated as an abandoned login: the flag is
                // cleared and the view is not touched.
                if (loginInfo == null || !StringUtils2.isNotNullOrEmpty(loginInfo.getUserId())) {
                    isManualLogining = false;
                    return;
                }
                // Type 1 marks a lite SDK login; the HMS paths set 0.
                loginInfo.setLoginType(1);
                // If afterLoginSucceeded refuses the login, nothing further is stored and the view
                // is not updated.
                if (!LoginManager.afterLoginSucceeded(loginInfo, getActivity())) {
                    AppLogger2.w(TAG, "Login error...");
                    isManualLogining = false;
                    return;
                }
                currentUid = loginInfo.getUserId();
                commonLoginInfo = loginInfo;
                showFeedBack();
                AppLogger2.i(TAG, "after manual login succeed, starting check and sign user and privacy");
                // The user id is passed as both of the first two arguments. The view is filled
                // only when agreementSignedCallback runs, so isManualLogining stays true until
                // then.
                new UserAndPrivacyAgreement(loginInfo.getUserId(),
                    loginInfo.getUserId(),
                    loginInfo.getCountryCode(),
                    agreementSignedCallback,
                    getActivity()).checkAndSignAgreement();
            } else {
                // A failed token exchange resets the view to the signed-out defaults and clears
                // the user cache.
                AppLogger2.w(TAG, "Login failed!Releasing user cache...");
                setLoginFailedScene();
                LoginManager.afterLogout();
                isManualLogining = false;
            }
        }
    };

    /**
     * user and privacy agreement signed callback on splash activity
     */
    public ResponseCallback agreementSignedCallback =
        (errCode, obj) -> {
            AppLogger2.w(TAG, "finish signed user and privacy on splash activity");
            if (commonLoginInfo == null) {
                AppLogger2.w(TAG, "authHuaweiId is null in agreementSignedCallback");
                return;
            }
            isManualLogining = false;
            initViewData(commonLoginInfo);
        };

    /**
     * on attach
     *
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a MainActivity host registers this fragment, so updateInteractStatus receives
        // interactive-center status only there.
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) (activity)).addInteractObserver(this);
        }
    }

    /**
     * creat View
     *
     * @param inflater inflater
     * @param container container
     * @param savedInstanceState savedInstanceState
     * @return inflate.view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_owner_info, container, false);
        // initView must run before initListener, because initListener uses the fields that
        // initView assigns.
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * on click
     *
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Clicks that CommonUtils.isInvalidClick rejects are dropped, and every row, including
        // About, needs a network connection.
        if (v == null || CommonUtils.isInvalidClick(v)) {
            return;
        }
        if (!checkNetworkState()) {
            return;
        }

        int id = v.getId();
        if (id == R.id.userIcon) {
            enterUserAccount();
        } else if (id == R.id.teamAccount) {
            enterTeamAccount();
        } else if (id == R.id.about) {
            startActivity(new SafeIntent(new Intent(getActivity(), AboutActivity.class)));
        } else if (id == R.id.checkUpdate) {
            checkUpdate();
        } else if (id == R.id.setting) {
            enterMessageSetting();
        } else if (id == R.id.interactiveCenter) {
            new InteractAgreementToSignHelper().enterInteractiveCenter();
        } else if (id == R.id.feedback) {
            gotoFeedback();
        } else {
            AppLogger2.i(TAG, "Unknown button was clicked...");
        }
    }

    /**
     * Returns whether a network is available and shows a toast when none is; it gates clicks and
     * handleUserInfo.
     */
    private boolean checkNetworkState() {
        boolean isNetworkAvailable = NetworkUtil.isNetworkAvailable(BaseApplication.getContext());
        if (!isNetworkAvailable) {
            ToastManager.makeTextFromResource(BaseApplication.getContext(),
                    R.string.no_available_network_prompt_toast, Toast.LENGTH_SHORT).show2();
        }
        return isNetworkAvailable;
    }

    /**
     * deal with login result
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The SafeIntent is only used to read the countryCode extra in the 12125 branch; the raw
        // data goes to dealManualLoginResult.
        SafeIntent safeIntent = new SafeIntent(data);
        switch (requestCode) {
            case LOGIN_CODE:
                AppLogger2.w(TAG, "return from login activity");
                dealManualLoginResult(resultCode, data);
                break;
            case HMS_ACCOUNT_CENTER:
                AppLogger2.w(TAG, "return from accountcenter activity");
                handleUserInfo();
                break;
            // Result code 1 means the user agreed. The returned countryCode overrides the
            // agreement country before the sign result is synced, and the view is rendered at
            // once. Any other code exits the app. This branch reads commonLoginInfo, which a login
            // path must have set beforehand.
            case 12125:
                if (resultCode == 1) {
                    AppLogger2.w(TAG, "User agree the agreement");

                    String countryCode = safeIntent.getStringExtra("countryCode");
                    UserAndPrivacyAgreement agreement = new UserAndPrivacyAgreement(commonLoginInfo.getUserId(),
                            commonLoginInfo.getUserId(),
                            commonLoginInfo.getCountryCode(),
                            agreementSignedCallback,
                            getActivity());

                    agreement.setAgreementCountry(countryCode);
                    agreement.syncSignResult2Server();
                    initViewData(commonLoginInfo);
                    isManualLogining = false;

                } else {
                    AgcApplication.exitApp();
                }
                break;
            default:
                AppLogger2.e(TAG, "Unknown requestCode:" + requestCode);
        }
    }

    /**
     * Handles the HMS login activity result. A non-OK code, null data and a parse failure all
     * clear the user cache and isManualLogining. Only the last two also reset the view with
     * setLoginFailedScene.
     */
    private void dealManualLoginResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            AppLogger2.w(TAG, "Manual login failed!");
            LoginManager.afterLogout();
            isManualLogining = false;
            return;
        }
        AppLogger2.w(TAG, "Manual login succeed!");
        if (data == null) {
            AppLogger2.w(TAG, "Manual login failed,releasing user cache");
            setLoginFailedScene();
            LoginManager.afterLogout();
            isManualLogining = false;
            return;
        }
        // Parsing is asynchronous; the listeners below run later with the result.
        CompleteTask<AuthHuaweiId> task = HuaweiIdAuthManager.parseAuthResultFromIntent(data);
        task.addOnSuccessListener((SuccessListener<AuthHuaweiId>) huaweiIdResult -> {
            // This local variable shadows the field. The field is assigned only after
            // afterLoginSucceeded accepts the login.
            CommonLoginInfo commonLoginInfo = LoginResultManager.authHuaweiIdToCommonLoginInfo(task.getResult());
            if (commonLoginInfo != null && StringUtils2.isNotNullOrEmpty(commonLoginInfo.getUserId())) {
                showFeedBack();
                commonLoginInfo.setLoginType(0);
                if (!LoginManager.afterLoginSucceeded(commonLoginInfo, getActivity())) {
                    isManualLogining = false;
                    return;
                }
                // Unlike the lite SDK path, this one renders the view at once and again in
                // agreementSignedCallback after the agreement check.
                initViewData(commonLoginInfo);
                currentUid = commonLoginInfo.getUserId();
                this.commonLoginInfo = commonLoginInfo;
                AppLogger2.i(TAG, "Manual login succeed, starting check and sign user and privacy");
                new UserAndPrivacyAgreement(this.commonLoginInfo.getUserId(),
                    this.commonLoginInfo.getUserId(),
                    this.commonLoginInfo.getCountryCode(),
                    agreementSignedCallback,
                    getActivity()).checkAndSignAgreement();
            } else {
                isManualLogining = false;
            }
        });
        task.addOnFailureListener((FailureCallback)(exception) -> {
            AppLogger2.w(TAG, "Manual login failed,releasing user cache");
            setLoginFailedScene();
            LoginManager.afterLogout();
            isManualLogining = false;
        });
    }

    /**
     * Assigns the view fields. The red point is set after checkUpdate is assigned, and the init
     * flag is raised before initSettingItem.
     */
    private void initView(View view) {
        useIcon = view.findViewById(R.id.userIcon);
        tvUserName = view.findViewById(R.id.userName);
        tvTeamName = view.findViewById(R.id.teamName);
        checkUpdate = view.findViewById(R.id.checkUpdate);
        about = view.findViewById(R.id.about);
        setting = view.findViewById(R.id.setting);
        identify = view.findViewById(R.id.identify);
        teamAccount = view.findViewById(R.id.teamAccount);
        interactiveCenter = view.findViewById(R.id.interactiveCenter);
        feedback = view.findViewById(R.id.feedback);
        setUpdateRedPoint();
        isFragmentInitSuccess = true;
        initSettingItem();
    }

    /**
     * The Setting row and the split line under the team row are shown or hidden together. A
     * logged-in user is judged by SettingManager.isUserRegInChina; otherwise the GRS issue country
     * must equal "CN", case ignored.
     */
    private void initSettingItem() {
        if (AccountUtils.isLoginSuccess()) {
            // Show the setting item only if the user registration is in China.
            if (SettingManager.isUserRegInChina()) {
                setting.setVisibility(View.VISIBLE);
                teamAccount.setSplitLineVisibility(View.VISIBLE);
            } else {
                setting.setVisibility(View.GONE);
                teamAccount.setSplitLineVisibility(View.GONE);
            }
        } else {
            if ("CN".equalsIgnoreCase(GrsManager.getInstance().getIssueCountryCode())) {
                setting.setVisibility(View.VISIBLE);
                teamAccount.setSplitLineVisibility(View.VISIBLE);
            } else {
                setting.setVisibility(View.GONE);
                teamAccount.setSplitLineVisibility(View.GONE);
            }
        }
    }

    /**
     * Renders the account and then loads its team. UI changes are posted to the main looper
     * because callers include network and login callbacks. Example: an empty display name hides
     * the identify row and leaves the name text unchanged, while the avatar still loads from
     * headPicUrl.
     */
    private void initViewData(CommonLoginInfo loginInfo) {
        if (!isFragmentInitSuccess) {
            AppLogger2.w(TAG, "Fragment has not been init");
            return;
        }
        String headPicUrl = loginInfo.getHeadPicUrl();
        String userDisplay = loginInfo.getDisplayName();
        if (TextUtils.isEmpty(userDisplay)) {
            AppLogger2.w(TAG, "request has no display name.");
            new Handler(Looper.getMainLooper()).post(
                () -> identify.setVisibility(View.GONE));
        } else {
            AppLogger2.w(TAG, "got account info");
            new Handler(Looper.getMainLooper()).post(
                () -> tvUserName.setText(userDisplay));
        }
        new Handler(Looper.getMainLooper()).post(() -> loadUserImage(headPicUrl));
        // These fields are set right away, before the posted UI updates run, so the team request
        // below sees them.
        currentUid = loginInfo.getUserId();
        countryCode = loginInfo.getCountryCode();

        // The login info is saved before the uid and country checks, so it is stored even when the
        // team step is skipped.
        LoginSharePreUtil.saveLoginInfoToSp(loginInfo);

        // Without a uid or country code, the team name is cleared and no team request is sent.
        if (TextUtils.isEmpty(currentUid) || TextUtils.isEmpty(countryCode)) {
            AppLogger2.w(TAG, "No uid or countryCode from local");
            setTeamInfo(null);
            return;
        }
        dealTeamInfo(currentUid);
        new Handler(Looper.getMainLooper()).post(() -> {
            identify.setVisibility(View.GONE);
            initSettingItem();
        });
    }

    /**
     * Fetches the login info through AccountUtils.getCommonLoginInfo. Error 201001 switches to the
     * signed-out scene; other errors leave the view unchanged.
     */
    private void setUserInfo() {
        AccountUtils.getCommonLoginInfo((errCode, loginInfo) -> {
            if (isManualLogining) {
                return;
            }
            AppLogger2.w(TAG, "Silent sign in finished");
            if (errCode != 0 || loginInfo == null) {
                AppLogger2.w(TAG, "get user info error");
                if (errCode == 201001) {
                    setLoginFailedScene();
                }
                return;
            }
            commonLoginInfo = loginInfo;
            showFeedBack();
            // No locally stored user id yet: finish the login and check the user and privacy agreement first.
            if (TextUtils.isEmpty(LoginSharePreUtil.getInstance().getUserId())) {
                if (!LoginManager.afterLoginSucceeded(commonLoginInfo, getActivity())) {
                    return;
                }
                // The top activity hosts the agreement check here instead of this fragment's
                // activity, and the view is rendered through agreementSignedCallback.
                Activity activity = AgcApplication.getTopActivity();
                new UserAndPrivacyAgreement(commonLoginInfo.getUserId(),
                    commonLoginInfo.getUserId(),
                    commonLoginInfo.getCountryCode(),
                    agreementSignedCallback,
                    activity).checkAndSignAgreement();
                return;
            }
            initViewData(commonLoginInfo);
        }, true);
    }

    /**
     * Expects a non-null commonLoginInfo, which silentLoginCallback ensures, because its display
     * name is shown in the dialog. The dialog cannot be cancelled, so it closes only through one
     * of the callback's choices.
     */
    private void showLoginSelectDialog() {
        if (getActivity() == null || isDialogFragmentShowing(loginAccountSelectDialogFragment)) {
            return;
        }
        loginAccountSelectDialogFragment = new LoginAccountSelectDialogFragment(loginAccountSelectCallback,
            commonLoginInfo.getDisplayName());
        loginAccountSelectDialogFragment.setGravity(Gravity.BOTTOM);
        loginAccountSelectDialogFragment.setCancelable(false);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        loginAccountSelectDialogFragment.show(fragmentManager, "RegionCountryUnavailableDialog");
    }

    /**
     * Counts as showing only when the fragment, its dialog and the dialog's visible state all say
     * so; a dismissed dialog can therefore be replaced.
     */
    private boolean isDialogFragmentShowing(DialogFragment dialogFragment) {
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }

    /**
     * Accepts the account found by silent sign-in as an HMS login (type 0); commonLoginInfo must
     * be non-null.
     */
    private void loginSuccessByHms() {
        AppLogger2.i(TAG, "Has logged in by HMS");
        commonLoginInfo.setLoginType(0);
        AnalyticsManager.getInstance().reportClickEvent("account_switch_hms", "Owner");
        if (!LoginManager.afterLoginSucceeded(commonLoginInfo, getActivity())) {
            return;
        }
        showFeedBack();
        AppLogger2.i(TAG, "starting check and sign user and privacy");
        new UserAndPrivacyAgreement(commonLoginInfo.getUserId(),
            commonLoginInfo.getUserId(),
            commonLoginInfo.getCountryCode(),
            agreementSignedCallback,
            getActivity()).checkAndSignAgreement();
    }

    /**
     * Raises isManualLogining before either login starts. A config value of "0" picks the HMS
     * login activity; any other returned value picks lite SDK.
     */
    private void remoteConfigLoginManner() {
        isManualLogining = true;
        String loginType = RemoteConfigManager.getInstance().getConfigValueAsString(
            "agc_app_priority_login_type");
        if (loginType.equals(String.valueOf(0))) {
            startLoginActivity();
        } else {
            startLiteSdkLogin();
        }
    }

    /**
     * Builds a lite SDK sign-in client from the AGConnect app id, the redirect URI resource, a
     * stored sn with a default, and three scope strings. On success, the result key and redirect
     * URI go to getRefreshTokenInfo, whose answer reaches liteSdkLoginCallback.
     */
    private void startLiteSdkLogin() {
        AppLogger2.i(TAG, "LiteSDK sign in");
        String appId = AGConnectServicesConfig.fromContext(BaseApplication.getContext())
            .getString("client/app_id");
        String redirectUri = BaseApplication.getContext()
            .getResources()
            .getString(R.string.lite_sdk_redirectUri);
        String sn = SettingsStore.getStringFromStore(
            "application_unique_code",
            null,
            "300010");
        String[] scopes = new String[] {
            BaseApplication.getContext().getResources().getString(R.string.hms_scope_baseProfile),
            BaseApplication.getContext().getResources().getString(R.string.hms_scope_countyCode),
            BaseApplication.getContext().getResources().getString(R.string.hms_scope_ageRange)};
        SignInClient.SignInBuilder builder = new SignInClient.SignInBuilder(getActivity());
        builder.setAppId(appId);
        builder.setRedirectUri(redirectUri);
        builder.setSn(sn);
        builder.setImei(null);
        builder.setScopes(scopes);
        builder.setCallback(result -> {
            // Only a successful sign-in triggers the token exchange; other results show the
            // failure scene and clear isManualLogining.
            if (result.getValue().isSuccess()) {
                AccountUtils.getRefreshTokenInfo(liteSdkLoginCallback, result.getKey(), redirectUri);
            } else {
                setLoginFailedScene();
                isManualLogining = false;
            }
        });
        SignInClient signInClient = builder.build();
        try {
            signInClient.signIn();
        } catch (ParmaInvalidException invalidException) {
            AppLogger2.e(TAG, "Params invalid");
            setLoginFailedScene();
            isManualLogining = false;
        }
    }

    /**
     * The flag is raised before launch so silent results are ignored meanwhile.
     */
    private void startLoginActivity() {
        try {
            isManualLogining = true;
            startActivityForResult(new SafeIntent(AccountUtils.getLoginIntent()), LOGIN_CODE);
        } catch (Exception exception) {
            AppLogger2.e(TAG, "Start login activity failed.");
            // If the launch throws, a cancelled result is fed through onActivityResult so
            // dealManualLoginResult clears the cache and the flag.
            onActivityResult(LOGIN_CODE, Activity.RESULT_CANCELED, new Intent());
        }
    }

    /**
     * Does nothing for an empty URL or a detached fragment; the loaded bitmap is rounded before
     * display.
     */
    private void loadUserImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (getContext() == null) {
            return;
        }

        ImageLoader2.load(getContext(), url, bitmap -> {
            Bitmap newBitmap = CommonUtils.getRoundBitmap(bitmap);
            useIcon.setImageBitmap(newBitmap);
        });
    }

    /**
     * Every clickable row routes to onClick; identify and the name texts get no listener.
     */
    private void initListener() {
        useIcon.setOnClickListener(this);
        checkUpdate.setOnClickListener(this);
        about.setOnClickListener(this);
        setting.setOnClickListener(this);
        teamAccount.setOnClickListener(this);
        interactiveCenter.setOnClickListener(this);
        feedback.setOnClickListener(this);
    }

    /**
     * Resets to the signed-out look on the UI thread, since callers run in callbacks, and does
     * nothing when detached. Clearing currentUid makes the next user or team click start a silent
     * sign-in.
     */
    private void setLoginFailedScene() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                interactiveCenter.setVisibility(View.GONE);
                feedback.setVisibility(View.GONE);
                currentUid = "";
                tvUserName.setText(R.string.IDS_account_default);
                tvTeamName.setText(R.string.IDS_team_default);
                if (getContext() != null) {
                    useIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.avatar));
                }
                identify.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Requests the team list. A failed HTTP response shows the choose-team-again text. A non-zero
     * ret code or an empty list clears the team name. Otherwise the stored team id is looked up by
     * the hashed uid and a team is chosen.
     */
    private void dealTeamInfo(String uid) {
        HttpRequestSender.send(new TeamListRequest(), (AgcHttpResponse response) -> {
            AppLogger2.w(TAG, "finish request team info from server.");
            if (response == null || !response.isOk()) {
                AppLogger2.d(TAG, "Team info response error!");
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(
                        () -> tvTeamName.setText(getText(R.string.IDS_choose_team_account_again)));
                }
                return;
            }
            teamListResponseBean = response.getHttpBean(TeamListResponseBean.class);
            RetBean retBean = teamListResponseBean == null ? null : teamListResponseBean.getRetBean();
            if (retBean == null || retBean.getCode() != 0) {
                AppLogger2.d(TAG, "TeamList is empty or code not correct, reset team name.");
                setTeamInfo(null);
                return;
            }
            List<TeamBean> teamList = teamListResponseBean.getTeams();
            if (ListUtils2.isEmpty(teamList)) {
                AppLogger2.d(TAG, "no team from server, reset team name.");
                setTeamInfo(null);
                return;
            }
            // This local variable shadows the field; the hashed id is used only for the table
            // lookup, and the raw uid goes to afterConfirmedCurrentTeam and saveTeamInfo.
            String currentUid = IdHashUtils.getHashedId(uid);
            UserInfoEntity userInfoEntity = UserInfoTable.getInstance().get(currentUid);
            String currentTeamId = userInfoEntity == null ? "" : userInfoEntity.getTeamId();

            // Example: with a single team whose id differs from the stored one, that team is
            // chosen, afterConfirmedCurrentTeam runs, and its name is shown. With several teams
            // and no id match, null comes back and the team screen opens.
            TeamBean firstTeam = searchTeamInfo(teamList, currentTeamId);
            if (firstTeam != null) {
                if (!firstTeam.getId().equals(currentTeamId)) {
                    LoginManager.afterConfirmedCurrentTeam(firstTeam, uid);
                }
                // The chosen team is shown and saved on every successful pass, matched or not.
                setTeamInfo(firstTeam.getName());
                UserInfoTable.getInstance().saveTeamInfo(firstTeam, uid);
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity)getActivity()).refreshInteractStatus();
                }
            } else {
                enterTeamAccount();
            }
        });
    }

    /**
     * The caller guarantees a non-empty list. A single non-null team is returned whatever its id;
     * otherwise the first team whose id equals currentTeamId is returned, or null.
     */
    private TeamBean searchTeamInfo(List<TeamBean> teamBeanList, String currentTeamId) {
        TeamBean lastLeaveTeam = teamBeanList.get(FIRST_TEAM_INDEX);
        if (teamBeanList.size() == 1 && lastLeaveTeam != null) {
            return teamBeanList.get(FIRST_TEAM_INDEX);
        } else {
            for (TeamBean teamBean : teamBeanList) {
                if (teamBean.getId().equals(currentTeamId)) {
                    AppLogger2.w(TAG, "Got local team id and return");
                    return teamBean;
                }
            }
            return null;
        }
    }

    /**
     * A null or empty name clears the text; nothing happens when detached.
     */
    private void setTeamInfo(String teamName) {
        FragmentActivity lastActivity = getActivity();
        if (lastActivity == null) {
            return;
        }
        lastActivity.runOnUiThread(() -> {
            if (TextUtils.isEmpty(teamName)) {
                tvTeamName.setText("");
            } else {
                tvTeamName.setText(teamName);
            }
        });
    }

    /**
     * Feedback is hidden by setLoginFailedScene and shown again whenever login info is obtained.
     */
    private void showFeedBack() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> feedback.setVisibility(View.VISIBLE));
    }

    /**
     * This fragment is the update listener; onUpdateFinish clears isUpdating, and until then
     * clicks are ignored.
     */
    private void checkUpdate() {
        if (isUpdating) {
            AppLogger2.i(TAG, "Update process is running,ignore new check from click");
            return;
        }
        isUpdating = true;
        UpdateManager updateManager = new UpdateManager();
        updateManager.manualCheckAppUpdate(BaseApplication.getContext(), this);
        AnalyticsManager.getInstance().reportClickEvent("check_upgrade", "Owner");
    }

    @Override
    public void onForceUpdateCanceled() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void onUpdateFinish() {
        isUpdating = false;
    }

    /**
     * set update red point
     */
    @Override
    public void setUpdateRedPoint() {
        if (null != checkUpdate) {
            checkUpdate.setIconTipVisible(UpdateManager.hasNewAppVersion());
        }
    }

    @Override
    public void updateInteractStatus(int status) {
        AppLogger2.w(TAG, "receive new status :" + status);
        if (interactiveCenter == null) {
            return;
        }
        if (status == 1) {
            interactiveCenter.setVisibility(View.VISIBLE);
            interactiveCenter.setIconTipVisible(false);
        } else if (status == 2) {
            interactiveCenter.setVisibility(View.VISIBLE);
            interactiveCenter.setIconTipVisible(true);
        } else {
            interactiveCenter.setVisibility(View.GONE);
        }
    }

    /**
     * Without a uid this starts a silent sign-in. With one, TeamInfoActivity opens through the
     * host activity with request code 12123, so the result goes to the activity and not to this
     * fragment's onActivityResult.
     */
    private void enterTeamAccount() {
        AnalyticsManager.getInstance().reportClickEvent("team_id_list", "Owner");
        if (TextUtils.isEmpty(currentUid)) {
            AppLogger2.w(TAG, "Team option clicked.No local uid,enter login activity");
            AccountUtils.silentSignIn(silentLoginCallback);
        } else {
            AppLogger2.w(TAG, "Team option clicked.Got local uid,enter team info activity");
            SafeIntent intent = new SafeIntent(new Intent(getActivity(), TeamInfoActivity.class));
            intent.putExtra("uid", currentUid);
            intent.putExtra("site_id", DEFAULT_SITE_ID);
            intent.putExtra("country_code", countryCode);
            intent.putExtra("team_info", teamListResponseBean);
            if (getActivity() == null) {
                AppLogger2.e(TAG, "activity is null.");
                return;
            } else {
                getActivity().startActivityForResult(intent, 12123);
            }
        }
    }

    /**
     * Needs both a uid and login info, or else it starts a silent sign-in. Below API 23 it opens
     * the HMS person center; otherwise it launches the lite SDK account center with the access
     * token and loginOutCallBack.
     */
    private void enterUserAccount() {
        AnalyticsManager.getInstance().reportClickEvent("account_center", "Owner");
        if (TextUtils.isEmpty(currentUid) || commonLoginInfo == null) {
            AppLogger2.w(TAG, "User icon clicked.Null uid from local,enter login activity");
            AccountUtils.silentSignIn(silentLoginCallback);
        } else {
            AppLogger2.w(TAG, "User icon clicked.Got uid from local,enter person center");
            if (Build.VERSION.SDK_INT < 23) {
                AppLogger2.e(TAG, "Jump HMS Account Content.");
                SafeIntent intent = new SafeIntent(AccountUtils.getPersonCenterIntent());
                try {
                    startActivityForResult(intent, HMS_ACCOUNT_CENTER);
                } catch (Exception exception) {
                    AppLogger2.e(TAG, "Starting activity has an exception.");
                }
            } else {
                AppLogger2.e(TAG, "Jump LiteSDK Account Content.");
                String appId = AGConnectServicesConfig.fromContext(BaseApplication.getContext())
                    .getString("client/app_id");
                String sn = SettingsStore.getStringFromStore(
                    "application_unique_code", null, "200007");
                AccountCenterLauncher.launch(getActivity(),
                    commonLoginInfo.getAccessToken(),
                    appId,
                    sn,
                    null,
                    0,
                    loginOutCallBack);
            }
        }
    }

    /**
     * Does nothing but log when the fragment has no host activity.
     */
    private void gotoFeedback() {
        if (getActivity() != null) {
            FeedbackManager.getInstance().gotoFeedback(getActivity());
        } else {
            AppLogger2.w(TAG, "Host activity is null,finish gotoFeedback.");
        }
    }

    private void enterMessageSetting() {
        // Opens SettingActivity, the screen behind the Setting row.
        Intent intent = new SafeIntent(new Intent(getActivity(), SettingActivity.class));
        startActivity(intent);
    }
}
