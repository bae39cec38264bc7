/*
 * Signs users in and keeps their login data and access token at hand along two paths, chosen by
 * the login type in UserInfoTable. Type 0 uses HMS account silent sign-in. Type 1 exchanges an
 * auth code or a saved refresh token with the server for an access token, then fetches the user
 * profile. Results return through ResponseCallback codes: 0 for success, -1 for failure, and
 * 201001 for an unknown login type, a missing refresh token or a failed refresh. The static fields
 * mLoginInfo and accessToken cache the latest login so later calls can skip network work while
 * checkerAccessToken finds the token fresh. Team helpers pick a team (the only one, or a
 * remembered one still in the list) and open MainActivity.
 */
package com.huawei.agconnect.main.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.agconnect.main.cloud.request.AuthcodeAuthenticationRequest;
import com.huawei.agconnect.main.cloud.request.RefreshToken2AccessTokenRequest;
import com.huawei.agconnect.main.cloud.request.TeamListRequest;
import com.huawei.agconnect.main.cloud.request.gopen.GOpenUserInfoRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.AuthCodeResponse;
import com.huawei.agconnect.main.cloud.serverbean.RefreshTokenResponse;
import com.huawei.agconnect.main.cloud.serverbean.TeamBean;
import com.huawei.agconnect.main.cloud.serverbean.TeamListResponseBean;
import com.huawei.agconnect.main.kit.remoteconfig.RemoteConfigManager;
import com.huawei.agconnect.main.utils.KeystoreManager;
import com.huawei.agconnect.main.webview.WebViewCookieManager;
import com.huawei.agconnect.ui.MainActivity;
import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.api.entity.auth.Scope;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.HMSPackageManager;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CompleteTask;
import unnamed.AppLogger2;
import unnamed.SuccessListener;
import unnamed.ResponseCallback;
import unnamed.StringUtils2;
import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;
import unnamed.ListUtils2;

/**
 * 华为开放账号登录工具类
 */
public class AccountUtils {
    public static final String TAG = "AccountUtils";

    /**
     * Milliseconds, so getLoginUserInfo blocks for at most 10 seconds.
     */
    public static final long GET_AT_TIME_OUT = 10 * 1000;

    /**
     * Multiplier applied to the stored expire value in checkerAccessToken.
     */
    public static final int COEFFICIENT = 900;

    /**
     * Built once when the class loads, so BaseApplication's context must already be available when
     * AccountUtils is first used.
     */
    public static HuaweiIdAuthService mService = HuaweiIdAuthManager.getService(BaseApplication.getContext(),
            getHuaweiIdAuthParams());

    /**
     * Last login result, written by silentSignIn and getGOpenUserInfo and dropped by
     * getCommonLoginInfo when the stored login type no longer matches it.
     */
    public static CommonLoginInfo mLoginInfo = null;

    /**
     * Token of the current session; checkerAccessToken treats null or empty as expired.
     */
    public static String accessToken = null;

    public static Intent getLoginIntent() {
        return mService.getSignInIntent();
    }

    /**
     * Returns an empty string, not null, when the uid has no database row.
     */
    public static String getTeamIdByUidInDb(String uid) {
        String teamId = "";
        UserInfoEntity userinfo = UserInfoTable.getInstance().get(uid);
        if (userinfo != null) {
            teamId = userinfo.getTeamId();
        }
        return teamId;
    }


    /**
     * Deep link to the account centre, pinned to the HMS package name so only that package can
     * handle it.
     */
    public static Intent getPersonCenterIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("hwid://com.huawei.hwid/AccountCenter"));
        Context context = BaseApplication.getContext();
        intent.setPackage(HMSPackageManager.getInstance(context)
                .getHMSPackageName());
        return intent;
    }

    /**
     * Blocking wrapper around getCommonLoginInfo with no forced refresh. It returns null on a
     * non-zero code, on timeout or on interruption. Example: a callback that arrives after 10 s
     * still sets the reference, but the method has already returned null.
     */
    public static CommonLoginInfo getLoginUserInfo() {
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        final AtomicReference<CommonLoginInfo> atomicReference = new AtomicReference<>();
        getCommonLoginInfo((code, loginInfo) -> {
            if (code == 0) {
                atomicReference.set(loginInfo);
            }
            // The latch is released for every code, so a failure returns at once instead of
            // waiting out the timeout.
            countDownLatch.countDown();
        },false);
        try {
            boolean isNormalEnd = countDownLatch
                    .await(GET_AT_TIME_OUT, TimeUnit.MILLISECONDS);
            AppLogger2.info(TAG, "Is normal end " + isNormalEnd);
        } catch (InterruptedException e) {
            AppLogger2.error(TAG, "countDownLatch meeting exception");
        }
        return atomicReference.get();
    }

    /**
     * Requests three scopes read from string resources, plus auth code, access token, uid, id
     * token, email, profile, mobile number and id; mService is built from these.
     */
    public static HuaweiIdAuthParams getHuaweiIdAuthParams() {
        List<Scope> scopeList = new ArrayList<>(10);
        scopeList.add(new Scope(BaseApplication.getContext().getResources()
                .getString(R.string.hms_scope_baseProfile)));
        scopeList.add(new Scope(BaseApplication.getContext().getResources()
                .getString(R.string.hms_scope_countyCode)));
        scopeList.add(new Scope(BaseApplication.getContext().getResources()
                .getString(R.string.hms_scope_ageRange)));

        HuaweiIdAuthParamsHelper paramsHelper =
                new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM);
        HuaweiIdAuthParams authParams =
                paramsHelper
                        .setScopeList(scopeList)
                        .setAuthorizationCode()
                        .setAccessToken()
                        .setUid()
                        .setIdToken()
                        .setEmail()
                        .setProfile()
                        .setMobileNumber()
                        .setId()
                        .createParams();
        return authParams;
    }

    /**
     * Path for login type 0. A successful sign-in caches the login data and token and restarts the
     * freshness clock. A sign-in with an empty uid or country code is reported as -1.
     */
    public static void silentSignIn(ResponseCallback<CommonLoginInfo> callback) {
        AppLogger2.info(TAG, "start to silent login");
        CompleteTask task = mService.silentSignIn();
        task.addOnSuccessListener((SuccessListener<AuthHuaweiId>) authHuaweiId -> {
            if (StringUtils2.isNullOrEmpty(authHuaweiId.getUid())
                    || StringUtils2.isNullOrEmpty(authHuaweiId.getCountryCode())) {
                AppLogger2.error(TAG, "User id or countrycode info is empty!");
                callback.onResponse(-1, null);
            } else {
                AppLogger2.debug(TAG, "silent login success");
                mLoginInfo = LoginResultManager.authHuaweiIdToCommonLoginInfo(authHuaweiId);
                if (mLoginInfo == null) {
                    AppLogger2.error(TAG, "Login info is null");
                    callback.onResponse(0, mLoginInfo);
                    return;
                }
                accessToken = mLoginInfo.getAccessToken();
                // Here the lifetime comes from remote config, not from a server response; the
                // extract time is now, so checkerAccessToken measures from this sign-in.
                String expireTime = RemoteConfigManager.getInstance().
                        getConfigValueAsString("agc_app_access_token_expire_time");
                LoginSharePreUtil.getInstance().setExpireTime(expireTime);
                LoginSharePreUtil.getInstance().setExtractTime(String.valueOf(System.currentTimeMillis()));
                callback.onResponse(0, mLoginInfo);
            }
        });
        task.addOnFailureListener(exception -> {
            if (exception instanceof ApiException) {
                AppLogger2.info(TAG, "sign failed status:" + ((ApiException) exception).getStatusCode()
                        + "message is " + exception.getMessage());
                callback.onResponse(-1, null);
            }
        });
    }

    /**
     * First type-1 login. The auth code and the keystore public key are sent, and a successful
     * exchange chains into getGOpenUserInfo, so the callback finally receives CommonLoginInfo
     * rather than the token response.
     */
    public static void getRefreshTokenInfo(ResponseCallback callback, String authCode, String countryCode) {
        AppLogger2.info(TAG, "Start to get access token");
        String aesKey = KeystoreManager.getInstance().getPublicKey();
        HttpRequestSender.send(new AuthcodeAuthenticationRequest(authCode, countryCode, aesKey),
                (AgcHttpResponse response) -> {
                    if (response == null || !response.isOk()) {
                        AppLogger2.error(TAG, "Response is error");
                        callback.onResponse(-1, null);
                        return;
                    }
                    AuthCodeResponse bean = response.getHttpBean(AuthCodeResponse.class);
                    // A parsed response whose ret code is non-zero is also a failure.
                    if (bean == null || bean.getRet().getCode() != 0) {
                        AppLogger2.error(TAG, "Response bean is null");
                        callback.onResponse(-1, null);
                        return;
                    }
                    // Stores the refresh token under the uid so getAccessTokenInfo can renew the
                    // session later, then saves expiry and extract time for checkerAccessToken.
                    UserInfoTable.getInstance().saveUserRt(bean.getRefreshToken(), bean.getUid());
                    LoginSharePreUtil.getInstance().setExpireTime(bean.getExpireTime());
                    LoginSharePreUtil.getInstance().setExtractTime(String.valueOf(System.currentTimeMillis()));
                    accessToken = bean.getAccessToken();
                    getGOpenUserInfo(callback, accessToken);
                });
    }

    /**
     * Fetches the profile with the given token and caches the converted login data. It stamps that
     * data with the static accessToken, which in every call made here is the same value as the
     * argument.
     */
    public static void getGOpenUserInfo(ResponseCallback callback, String token) {
        AppLogger2.info(TAG, "Begin to get account info");
        HttpRequestSender.send(new GOpenUserInfoRequest(token),
                (AgcHttpResponse response) -> {
                    if (response == null || !response.isOk()) {
                        AppLogger2.error(TAG, "Response is error");
                        callback.onResponse(-1, null);
                        return;
                    }
                    GOpenUserInfo bean = response.getHttpBean(GOpenUserInfo.class);
                    if (bean == null) {
                        AppLogger2.error(TAG, "User info is null");
                        callback.onResponse(-1, null);
                        return;
                    }
                    AppLogger2.info(TAG, "Save account info");
                    CommonLoginInfo loginInfo = LoginResultManager.gopenUserInfoToCommonLoginInfo(bean);
                    loginInfo.setAccessToken(accessToken);
                    mLoginInfo = loginInfo;
                    callback.onResponse(0, loginInfo);
                 });
    }

    /**
     * Entry point that sends the request to the sign-in path matching the stored login type.
     */
    public static void getCommonLoginInfo(ResponseCallback<CommonLoginInfo> callback, boolean queryNewInfo) {
        int loginType = UserInfoTable.getInstance().getLoginType();
        // Example: cached data from type 0 while the table now says 1 clears both caches, so the
        // type-1 path finds no token and renews it through the refresh token.
        if (mLoginInfo != null && loginType != mLoginInfo.getLoginType()) {
            mLoginInfo = null;
            accessToken = null;
        }
        if (loginType == 0) {
            getSysAccountInfoForRequest(callback,queryNewInfo);
        } else if (loginType == 1) {
            liteSdkSignIn(callback,queryNewInfo);
        } else {
            callback.onResponse(201001, null);
        }
    }

    /**
     * 轻量级sdk登录
     * access_token有效时直接获取用户信息，否则先刷新access_token
     */
    public static void liteSdkSignIn(ResponseCallback callback, boolean queryNewInfo ){
        if(checkerAccessToken()){
            AppLogger2.info(TAG, "Access token is valid");
            if (mLoginInfo != null && !queryNewInfo) {
                callback.onResponse(0, mLoginInfo);
            } else {
                getGOpenUserInfo(callback, accessToken);
            }
        }
        else {
            AppLogger2.info(TAG, "Access token is invalid");
            getAccessTokenInfo(callback);
        }
    }

    /**
     * Renews the access token from the saved refresh token. The request carries the current time
     * and a keystore signature over it.
     */
    public static void getAccessTokenInfo(ResponseCallback callback) {
        String refreshToken = UserInfoTable.getInstance().getUserRt();
        if (StringUtils2.isNullOrEmpty(refreshToken)) {
            AppLogger2.error(TAG, "Refresh token is empty");
            callback.onResponse(201001, null);
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        String sign = KeystoreManager.getInstance().getSignatureData(timestamp);
        HttpRequestSender.send(new RefreshToken2AccessTokenRequest(refreshToken, timestamp, sign),
                (AgcHttpResponse response) -> {
                    // A failed renewal broadcasts the local logout action and returns 201001, the
                    // same code used for "no login".
                    if (response == null || !response.isOk()) {
                        AppLogger2.error(TAG, "Response is error");
                        LocalBroadcastManager.getInstance(BaseApplication.getContext())
                                .sendBroadcast(new Intent("com.huawei.agcapp.account.logout"));
                        callback.onResponse(201001, null);
                        return;
                    }
                    RefreshTokenResponse bean = response.getHttpBean(RefreshTokenResponse.class);
                    if (bean == null || bean.getRet().getCode() != 0) {
                        AppLogger2.error(TAG, "Response bean is null");
                        LocalBroadcastManager.getInstance(BaseApplication.getContext())
                                .sendBroadcast(new Intent("com.huawei.agcapp.account.logout"));
                        callback.onResponse(201001, null);
                        return;
                    }
                    // The response carries a new refresh token, which replaces the saved one
                    // before the profile is fetched.
                    UserInfoTable.getInstance().updateUserRt(bean.getRefreshToken());
                    LoginSharePreUtil.getInstance().setExpireTime(bean.getExpireTime());
                    LoginSharePreUtil.getInstance().setExtractTime(String.valueOf(System.currentTimeMillis()));
                    accessToken = bean.getAccessToken();
                    getGOpenUserInfo(callback, accessToken);
                });
    }

    /**
     * Fresh while extract time plus expire times COEFFICIENT is not yet past. Example: extract
     * 1,000,000 and expire 3600 gives a limit of 1,000,000 + 3,240,000 = 4,240,000 ms. Stored
     * values that are not numbers make Long.parseLong throw NumberFormatException.
     */
    public static boolean checkerAccessToken() {
        if (StringUtils2.isNullOrEmpty(accessToken)) {
            AppLogger2.error(TAG, "Access token is empty");
            return false;
        }
        String startTime = LoginSharePreUtil.getInstance().getExtractTime();
        String expireTime = LoginSharePreUtil.getInstance().getExpireTime();
        if (StringUtils2.isNullOrEmpty(expireTime) || StringUtils2.isNullOrEmpty(startTime)) {
            AppLogger2.info(TAG, "Time param is empty");
            return false;
        }
        long extractTime = Long.parseLong(startTime);
        long expireDuration = Long.parseLong(expireTime);
        long currentTime = System.currentTimeMillis();
        return (extractTime + expireDuration * COEFFICIENT) >= currentTime;
    }

    /**
     * The cache is returned only when it exists, the token is fresh and no refresh is asked for;
     * otherwise HMS silent sign-in runs again.
     */
    public static void getSysAccountInfoForRequest(ResponseCallback<CommonLoginInfo> callback, boolean queryNewInfo) {
        if (mLoginInfo != null && checkerAccessToken() && !queryNewInfo) {
            AppLogger2.info(TAG, "Access token is valid");
            callback.onResponse(0, mLoginInfo);
        } else {
            AppLogger2.info(TAG, "Access token is invalid or need get userinfo");
            silentSignIn(callback);
        }
    }

    /**
     * An empty team list is reported as -1, so code 0 always comes with at least one team.
     */
    public static void getTeamInfos(ResponseCallback callback) {
        AppLogger2.debug(TAG, "start to get team info");
        HttpRequestSender.send(new TeamListRequest(),
                (AgcHttpResponse response) -> {
                    if (response == null || !response.isOk()) {
                        AppLogger2.error(TAG, "Request error!");
                        callback.onResponse(-1, null);
                        return;
                    }
                    TeamListResponseBean bean = response.getHttpBean(TeamListResponseBean.class);
                    if (bean == null || ListUtils2.isEmpty(bean.getTeams())) {
                        AppLogger2.debug(TAG, "Team info is empty");
                        callback.onResponse(-1, null);
                        return;
                    }

                    callback.onResponse(0, bean);
                 });
    }

    public static boolean isHasTeams(TeamListResponseBean bean) {
        return !(bean == null || ListUtils2.isEmpty(bean.getTeams()));
    }

    /**
     * Returns the team whose id equals teamId, or null when the list is null, the id is empty or
     * no team matches.
     */
    public static TeamBean validTeamId(TeamListResponseBean bean, String teamId) {
        if (bean == null || StringUtils2.isNullOrEmpty(teamId)) {
            AppLogger2.error(TAG, "TeamListResponseBean is null");
            return null;
        }
        for (TeamBean b : bean.getTeams()) {
            if (teamId.equals(b.getId())) {
                AppLogger2.debug(TAG, "TeamId not be removed");
                return b;
            }
        }
        AppLogger2.debug(TAG, "TeamId has been removed");
        return null;
    }

    /**
     * True when the database row for the stored user id has a team id.
     */
    public static boolean isRealNameAuth() {
        String uid = LoginSharePreUtil.getInstance().getUserId();
        UserInfoEntity userinfo = UserInfoTable.getInstance().get(uid);
        return null != userinfo && StringUtils2.isNotNullOrEmpty(userinfo.getTeamId());
    }

    public static boolean isLoginSuccess() {
        return StringUtils2.isNotNullOrEmpty(LoginSharePreUtil.getInstance().getUserId());
    }

    /**
     * Always stores the first team, so the list must not be empty or get(0) throws. The uid is
     * hashed with the same hash switchTeamInfo uses to read the row, and siteId is fixed at 0.
     */
    public static void saveAccountInfoToDb(TeamListResponseBean teamListBean, CommonLoginInfo loginInfo) {
        AppLogger2.info(TAG, "save accountInfo to db!");
        UserInfoEntity entity = new UserInfoEntity();
        String uid = IdHashUtils.hash(loginInfo.getUserId());
        entity.setUid(uid);
        entity.setCountryCode(loginInfo.getCountryCode());
        entity.setSiteId(0);
        entity.setTeamId(teamListBean.getTeams().get(0).getId());
        entity.setTeamSiteId(teamListBean.getTeams().get(0).getSiteId());
        entity.setTeamCountryCode(teamListBean.getTeams().get(0).getCountryCode());
        entity.setTeamUserType(teamListBean.getTeams().get(0).getUserType());
        UserInfoTable.getInstance().saveUserInfo(entity);
    }

    /**
     * 切换团队信息
     * @param loginInfo 登录信息
     * @param activity activity
     * @param holdTeamInfo 团队列表信息
     */
    public static void switchTeamInfo(CommonLoginInfo loginInfo, Activity activity, TeamListResponseBean holdTeamInfo) {
        AppLogger2.info(TAG, "start switch team info");
        // Both branches end by starting this MainActivity intent and finishing the caller.
        Intent intent = new SafeIntent(new Intent(BaseApplication.getContext(), MainActivity.class));
        // With exactly one team, that team is saved and confirmed without checking the cached
        // choice.
        if (isHasTeams(holdTeamInfo) && holdTeamInfo.getTeams().size() == 1) {
            AppLogger2.info(TAG,"user has only 1 team");
            AccountUtils.saveAccountInfoToDb(holdTeamInfo, loginInfo);
            WebViewCookieManager.getInstance().refreshCookies();
            LoginManager.afterConfirmedCurrentTeam(holdTeamInfo.getTeams().get(0), loginInfo.getUserId());
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        // The hashed uid matches the key written by saveAccountInfoToDb.
        String uid = IdHashUtils.hash(loginInfo.getUserId());
        UserInfoEntity userInfoEntity = UserInfoTable.getInstance().get(uid);
        String teamId = "";
        if (userInfoEntity != null) {
            AppLogger2.info(TAG,"teamId has cached");
            teamId = userInfoEntity.getTeamId();
        }
        TeamBean validTeam = AccountUtils.validTeamId(holdTeamInfo, teamId);
        // Any missing piece (no cached team, no teams, or a cached team no longer in the list)
        // sends extras that tell MainActivity to open team selection with the full list.
        if (StringUtils2.isNullOrEmpty(teamId) || !AccountUtils.isHasTeams(holdTeamInfo) || validTeam == null) {
            AppLogger2.debug(TAG, "Jump to the TeamInfoActivity");
            intent.putExtra("uid", loginInfo.getUserId());
            intent.putExtra("site_id", 0);
            intent.putExtra("country_code", loginInfo.getCountryCode());
            intent.putExtra("jump_to_teaminfo_activity", true);
            intent.putExtra("team_info", holdTeamInfo);
            intent.putExtra("flag", activity.getLocalClassName());
        } else {
            // The remembered team is still valid, so cookies are refreshed and it is confirmed
            // directly.
            WebViewCookieManager.getInstance().refreshCookies();
            LoginManager.afterConfirmedCurrentTeam(validTeam, loginInfo.getUserId());
        }
        activity.startActivity(intent);
        activity.finish();
    }
}
