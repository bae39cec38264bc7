/*
 * Coordinates the app-wide side effects of signing in, choosing a team and signing out, using
 * static methods with no state other than the shared GrsBaseInfo. Sign-in runs beforeLogin first,
 * then afterLoginSucceeded either refuses a minor account or saves the CommonLoginInfo, signs in
 * to the auth service and initializes features. Once a team is confirmed,
 * afterConfirmedCurrentTeam syncs domains and cookies and stores roles, permissions, the up-site
 * id and settings. Sign-out is loginOut for the server call and afterLogout to disable features
 * and wipe local data.
 */
package com.huawei.agconnect.main.login;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.huawei.agconnect.application.AgcApplication;
import com.huawei.agconnect.auth.AGConnectAuth;
import com.huawei.agconnect.auth.AGConnectAuthCredential;
import com.huawei.agconnect.auth.HwIdAuthProvider;
import com.huawei.agconnect.auth.SignInResult;
import com.huawei.agconnect.main.agreement.AgreementSignStatus;
import com.huawei.agconnect.main.cloud.grs.CustomGlobalRouteManager;
import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.request.LoginOutRequest;
import com.huawei.agconnect.main.cloud.request.agreement.UserPermissionQueryRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.TeamBean;
import com.huawei.agconnect.main.cloud.serverbean.agreement.TeamRolePermission;
import com.huawei.agconnect.main.cloud.serverbean.agreement.UserPermissionRspBean;
import com.huawei.agconnect.main.feedback.FeedbackManager;
import com.huawei.agconnect.main.kit.analytics.AnalyticsManager;
import com.huawei.agconnect.main.kit.apms.ApmsManager;
import com.huawei.agconnect.main.kit.appmessaging.AppMessagingManager;
import com.huawei.agconnect.main.kit.crash.CrashManager;
import com.huawei.agconnect.main.kit.push.PushManager;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.settings.SettingManager;
import com.huawei.agconnect.main.settings.UserSettingsTable;
import com.huawei.agconnect.main.utils.KeystoreManager;
import com.huawei.agconnect.main.webview.WebViewCookieManager;
import com.huawei.agconnect.main.webview.filemanager.filedownloader.FileDownloadUtils;
import com.huawei.agconnect.ui.protocol.RegisterPlaceChangeDialogFragment;
import com.huawei.agconnect.ui.stories.appsupport.AppSupportRefreshManager;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import unnamed.AppLogger;
import unnamed.CommonUtils;
import unnamed.ComponentRouter;
import unnamed.CompleteTask;
import unnamed.FailureCallback;
import unnamed.GsonUtils;
import unnamed.HttpRequestSender;
import unnamed.KeyManager;
import unnamed.ResponseCallback;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.SuccessListener;
import unnamed.WebViewHost;

public final class LoginManager {
    public static final String TAG = "LoginManager";

    /**
     * Shared mutable routing info; initLiteSdk fills its app name, country source and service
     * country before passing it to GrsApi.grsSdkInit, so repeated calls overwrite the same object.
     */
    public static GrsBaseInfo mGrsInfo = new GrsBaseInfo();

    public static final long GET_LOGIN_TIME_OUT = 5000;

    /**
     * Runs the per-team setup in order: domains for the team's country, then cookies, the
     * app-support refresh flag and the analytics user type (set only for users registered in
     * China). It then starts the permission query and saves the up-site id and settings. Roles and
     * permissions are written only inside the request's response callback, not by this method
     * directly.
     */
    public static void afterConfirmedCurrentTeam(TeamBean targetTeamInfo, String oldCurrentTeamId) {
        AppLogger.info(TAG, "after confirmed currentTeam!");
        GrsManager.getInstance().syncTeamDomains(targetTeamInfo.getCountryCode());
        WebViewCookieManager.getInstance().syncCookies();
        AppSupportRefreshManager.getInstance().setFirstInit(true);
        if (SettingManager.isUserRegInChina()) {
            AnalyticsManager.getInstance().setUserType(targetTeamInfo.getUserType());
        }
        addUserPermission2Db();
        // Save upTeamSiteId
        saveTeamUpSiteId2Db(targetTeamInfo);
        updateSettings(targetTeamInfo, oldCurrentTeamId);
    }

    public static void updateSettings(TeamBean targetTeamInfo, String oldCurrentTeamId) {
        // Records the switch from oldCurrentTeamId to the new team id before syncing the stored
        // settings to the cloud.
        UserSettingsTable.getInstance().saveTeamId(oldCurrentTeamId, targetTeamInfo.getId());
        SettingManager.syncDataToCloudFromSp();
    }

    /**
     * The user does not have a team, but has logged in
     */
    public static void afterNoTeamId() {
        AppLogger.info(TAG, "current user has no team!");
    }

    /**
     * Queries the user's team roles and permissions and stores each as a JSON array string. A null
     * or failed response, a null bean or a null permission object is logged, and the method
     * returns without writing, so previously stored values remain.
     */
    public static void addUserPermission2Db() {
        UserPermissionQueryRequest userPermissionQueryRequest = new UserPermissionQueryRequest();
        HttpRequestSender.send(userPermissionQueryRequest, (AgcHttpResponse agcHttpResponse) -> {
            if (null == agcHttpResponse || !agcHttpResponse.isOk()) {
                AppLogger.warn(TAG, "user permission query failed");
                return;
            }

            UserPermissionRspBean userPermissionRspBean = agcHttpResponse.getHttpBean(UserPermissionRspBean.class);
            if (null == userPermissionRspBean || null == userPermissionRspBean.getPermission()) {
                AppLogger.error(TAG, "userPermissionRspBean or permissions is null");
                return;
            }

            TeamRolePermission teamRolePermission = userPermissionRspBean.getPermission();

            JsonArray roles = new JsonArray();
            List<String> rolesList = teamRolePermission.getRoles();
            // Null or empty lists and null or empty entries add nothing, so an empty role list is
            // saved as [].
            if (null != rolesList && rolesList.size() > 0) {
                for (String role : rolesList) {
                    if (StringUtils.isNotNullOrEmpty(role)) {
                        // String.replace removes every occurrence of the prefix, e.g.
                        // com.huawei.connect.role.admin becomes admin; entries without the prefix
                        // are kept whole.
                        roles.add(role.replace("com.huawei.connect.role.", ""));
                    }
                }
            }

            JsonArray permissions = new JsonArray();
            List<String> permissionList = teamRolePermission.getPermissions();
            if (null != permissionList && permissionList.size() > 0) {
                for (String permission : permissionList) {
                    if (StringUtils.isNotNullOrEmpty(permission)) {
                        permissions.add(permission.replace("com.huawei.connect.permission.", ""));
                    }
                }
            }
            // Both arrays are saved even when empty, so a successful response with no roles
            // replaces older roles with [].
            UserInfoTable.getInstance().saveTeamRoles(roles.toString());
            UserInfoTable.getInstance().saveTeamPermissions(permissions.toString());
        });
    }

    public static void saveTeamUpSiteId2Db(TeamBean targetTeamInfo) {
        // The field name of upTeamSiteId comes from remote config and is read from the team's JSON form
        JsonObject currentTeamJson = GsonUtils.objectToJsonObject(targetTeamInfo);
        // If the team cannot be turned into JSON, nothing is saved and the previous up-site id
        // remains.
        if (currentTeamJson != null) {
            // Defaults to the team's own site id and is replaced only when the JSON has the
            // configured key and its value reads as an int. For example, if that key holds 5 while
            // getSiteId() is 3, then 5 is saved; a caught parse error logs and keeps 3.
            int upTeamSiteId = targetTeamInfo.getSiteId();
            String upTeamSiteIdString = RemoteConfigManager.getInstance().
                    getConfigValueAsString("agc_app_team_up_site_id_field_name");
            if (currentTeamJson.has(upTeamSiteIdString)) {
                try {
                    JsonElement newIdJson = currentTeamJson.get(upTeamSiteIdString);
                    upTeamSiteId = newIdJson.getAsInt();
                } catch (JsonSyntaxException | NumberFormatException ex) {
                    AppLogger.error(TAG, "get upTeamSiteId from teamBean error");
                }
            }
            UserInfoTable.getInstance().saveTeamUpSiteId(upTeamSiteId);
        }
    }

    /**
     * Logout operation
     */
    public static void loginOut(final ResponseCallback responseCallback) {
        // The stored token from getUserRt is sent with the current time in milliseconds and a
        // keystore signature computed over that same timestamp string.
        String accessToken = UserInfoTable.getInstance().getUserRt();
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String signData = KeystoreManager.getInstance().getSignatureData(timeStamp);
        LoginOutRequest loginOutRequest = new LoginOutRequest(accessToken, timeStamp, signData);
        // Reports 0 for an OK response and -1 for a null or failed one, both with a null second
        // argument; responseCallback is called without a null check, so callers must pass one.
        HttpRequestSender.send(loginOutRequest, response -> {
            if (null != response && response.isOk()) {
                responseCallback.onResponse(0, null);
            } else {
                responseCallback.onResponse(-1, null);
            }
        });
    }

    /**
     * Processing after logout
     */
    public static void afterLogout() {
        // Switches off analytics, performance monitoring, crash reporting and in-app message
        // fetching, and deletes the push token. It then clears web state, settings, stored login
        // and user data, the auth credential and the agreement status, and finally deletes the
        // downloaded package folder.
        AppLogger.info(TAG, "enter afterLogout");
        AnalyticsManager.getInstance().setAnalyticsEnabled(false);
        ApmsManager.getInstance().setApmsSwitch(false);
        CrashManager.setCrashSwitch(false);

        PushManager.deletePushToken();

        AppMessagingManager.setFetchMessageEnabled(false);

        // Delete cookies of cloud websites
        WebViewCookieManager.getInstance().clearCookies();
        // The web component is found through the router under the name AGWebView and cleared
        // through its WebViewHost interface.
        ComponentRouter.getInstance().lookup("AGWebView").get(WebViewHost.class).clear();
        // Clear your current setting information
        SettingManager.deleteSettingData();

        // Delete device authentication information
        LoginSharePreUtil.getInstance().clearLoginInfo();
        // Delete the last logged in user
        UserInfoTable.getInstance().deleteUserLoginInfo();
        // Clear the credential on agc auth
        AGConnectAuth.getInstance().signOut();
        // After logout, clear the agreement signed by the user
        AgreementSignStatus.getInstance().resetSignStatus();

        // Set the flag that the app support page needs to be refreshed upon re-entry
        AppSupportRefreshManager.getInstance().setFirstInit(true);
        // Delete the downloaded service package folder
        Context cis = BaseApplication.getContext();
        // getExternalFilesDir can return null when external storage is unavailable; in that case
        // the folder is not deleted.
        File outFile = cis.getExternalFilesDir(null);
        if (outFile != null) {
            String path = null;
            try {
                // Builds <canonical external files dir>/Download/cis; if getCanonicalPath throws,
                // the error is logged and the folder is left in place.
                path = outFile.getCanonicalPath() + File.separator
                        + Environment.DIRECTORY_DOWNLOADS + File.separator
                        + "cis";
                FileDownloadUtils.deleteDirectory(new File(path));
            } catch (IOException exception) {
                AppLogger.error(TAG, "get path failed.");
            }
        }
    }

    /**
     * Login processing
     * @param commonLoginInfo
     */
    public static boolean afterLoginSucceeded(CommonLoginInfo commonLoginInfo, Activity activity) {
        // Returns false, with nothing saved, for a null info or a minor or child account;
        // otherwise it saves and initializes everything and returns true. The true result does not
        // wait for the auth-service sign-in, whose outcome is only logged.
        if (commonLoginInfo == null) {
            AppLogger.error(TAG, "login failed, authHuaweiId == null");
            return false;
        }
        AppLogger.info(TAG, "after login success!");
        // When logging into a huawei account, if it is a minor account,
        // the app will prohibit users from using it and the app will exit.
        if (commonLoginInfo.getAgeGroupFlag() == LoginConstants.HW_ACCOUNT_AGE_RANGE_MINOR
                || commonLoginInfo.getAgeGroupFlag() == LoginConstants.HW_ACCOUNT_AGE_RANGE_CHILD) {
            // Age flags 1 and 2 show a non-cancelable dialog whose button exits the app, and the
            // method returns before any login data is saved.
            String accountContent =
                    BaseApplication.getContext().getResources().getString(R.string.IDS_dialog_child_not_allowed);
            showNotAllowUseAppDialog(activity, "childNotAllowUseAppDialog", accountContent);
            return false;
        }

        // Sync the account domain names for the user's country
        GrsManager.getInstance().syncUserDomains(commonLoginInfo.getCountryCode());

        // Informing Apms of the current login results
        ApmsManager.getInstance().loginEnd(true);
        // Save the login information
        LoginSharePreUtil.saveLoginInfoToSp(commonLoginInfo);

        // Processing when users not in China
        SettingManager.handleOutsideChinaScene();

        // login authcenter
        authSignIn(commonLoginInfo.getAccessToken());

        // save current site Id
        int siteId = CommonUtils.getAreaGroupByCountry(BaseApplication.getContext(),
                commonLoginInfo.getCountryCode());
        // This site id comes from the account's country code; a team's up-site id is saved
        // separately by saveTeamUpSiteId2Db.
        UserInfoTable.getInstance().saveSiteId(siteId);

        // Data synchronization of feedback function after login
        FeedbackManager.getInstance().init(commonLoginInfo.getAccessToken());
        // Custom routing initialization after login
        CustomGlobalRouteManager.getInstance().init();
        // Save the login type
        UserInfoTable.getInstance().saveLoginType(commonLoginInfo.getLoginType());
        return true;
    }

    public static void authSignIn(String accessToken) {
        // Builds a Huawei ID credential from the token and signs in to AGConnect Auth; success and
        // failure are only logged, so callers get no result and nothing retries.
        AGConnectAuthCredential credential = HwIdAuthProvider.credentialWithToken(accessToken);
        // Implement the HWID signIn API.
        CompleteTask<SignInResult> signInTask = AGConnectAuth.getInstance().signIn(credential);
        signInTask.addOnSuccessListener(
                (SuccessListener<SignInResult>) result -> AppLogger.info(TAG, "auth service login success"));
        signInTask.addOnFailureListener(new FailureCallback() {
            @Override
            public void onFailure(Exception error) {
                // onFail
                AppLogger.info(TAG, "auth service login fail");
            }
        });

    }

    /**
     * The dialog is not cancelable, so its button, which exits the app, is the only way to dismiss
     * it. It is shown only when activity is a FragmentActivity; for any other activity or null,
     * nothing is displayed. tag is the fragment manager tag.
     */
    public static void showNotAllowUseAppDialog(Activity activity, String tag, String accountContent) {
        // Minor prompt dialog box
        RegisterPlaceChangeDialogFragment registerPlaceChangeDialogFragment =
                new RegisterPlaceChangeDialogFragment(view -> {
                    // Exit the app when the dialog button is clicked
                    AgcApplication.exitApp();
                });
        registerPlaceChangeDialogFragment.setNoRegionContentTitle(accountContent);
        registerPlaceChangeDialogFragment.setGravity(Gravity.BOTTOM);
        registerPlaceChangeDialogFragment.setCancelable(false);
        if (null != activity && activity instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            registerPlaceChangeDialogFragment.show(fragmentActivity.getSupportFragmentManager(), tag);
        }
    }

    /**
     * Pre login preparation
     */
    public static void beforeLogin() {
        // Keys are initialized first, and analytics is initialized and then disabled. GrsManager
        // is initialized before initLiteSdk reads its issue country code.
        AppLogger.info(TAG, "before login");
        // Initialize all keys
        KeyManager.initAllKey();
        AnalyticsManager.getInstance().init(BaseApplication.getContext());
        GrsManager.getInstance().init();
        AnalyticsManager.getInstance().setAnalyticsEnabled(false);

        // Initialize the logic interface of lite sdk
        initLiteSdk();
    }

    public static void initAppUniqueCode() {
        // A code is created only when none is stored or the stored one is empty: a random UUID
        // with its hyphens removed, which is 32 hex characters. An existing code is never
        // replaced, so later calls keep the same value.
        String cachedCode = SettingsStore.getStringFromStore("application_unique_code",
                null, "300010");
        if (StringUtils.isNullOrEmpty(cachedCode)) {
            SettingsStore.setStringInStore("application_unique_code",
                    UUID.randomUUID().toString().replace("-", ""),
                    "300010");
        }
    }

    public static void initLiteSdk() {
        // Both Exception and NoClassDefFoundError are caught, so a missing lite SDK class logs an
        // error instead of crashing; the log text is the same in either case.
        try {
            mGrsInfo.setAppName("AgcApp");
            mGrsInfo.setCountrySource("APP");
            mGrsInfo.setSerCountry(GrsManager.getInstance().getIssueCountryCode());

            initAppUniqueCode();

            GrsApi.grsSdkInit(BaseApplication.getContext(), mGrsInfo);
        } catch (Exception | NoClassDefFoundError errorInfo) {
            AppLogger.error(TAG, "NoClassDefFoundError");
        }
    }

    /**
     * Determine the login status of users and determine whether they are logged in based on account information
     * @return Logged in status
     */
    public static boolean hasHwAccountLogined() {
        // Counts as logged in when a user info entity is stored; token validity is not checked.
        return null != UserInfoTable.getInstance().getUserInfoEntity();
    }
}
