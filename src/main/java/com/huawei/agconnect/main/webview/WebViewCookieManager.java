/*
 * Keeps the WebView cookie store in step with the signed-in account for the developer domain.
 * syncCookies checks the login state and whether the required cookies exist and are under an hour
 * old; otherwise it requests a CSRF token asynchronously. On a good response, wrapCookieInfo
 * builds five cookie strings from the account's team record and the token, and syncCookie wipes
 * the store and writes them to the developer domain's host. The singleton shares uid, accessToken,
 * the sync flag, the last update time and a one-shot callback, so uid and accessToken should be
 * set before syncing.
 */
package com.huawei.agconnect.main.webview;

import android.webkit.CookieManager;

import com.huawei.agconnect.main.cloud.grs.GrsManager;
import com.huawei.agconnect.main.cloud.request.CsrfTokenRequest;
import com.huawei.agconnect.main.cloud.response.AgcHttpResponse;
import com.huawei.agconnect.main.cloud.serverbean.CsrfTokenResponse;
import com.huawei.agconnect.main.login.AccountUtils;
import com.huawei.agconnect.main.login.UserInfoEntity;
import com.huawei.agconnect.main.login.UserInfoTable;
import com.huawei.agconnect.main.utils.HttpUtils;
import com.huawei.agconnect.main.webview.bean.AgcAuthInfo;
import com.huawei.agconnect.main.webview.bean.CookieInfo;
import com.huawei.agconnect.main.webview.bean.DeveloperUserInfo;
import com.huawei.common.base.BaseApplication;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import unnamed.AgcConfigManager;
import unnamed.AppLogger2;
import unnamed.DomainUtils;
import unnamed.GsonUtils;
import unnamed.HttpRequestSender;
import unnamed.IdHashUtils;
import unnamed.ResultCallback;
import unnamed.SidConfig;
import unnamed.StringUtils2;

/**
 * WebView 的Cookie管理器
 *
 */
public class WebViewCookieManager {
    public static final String TAG = "WebViewCookieManager";

    /**
     * Null when CookieManager.getInstance() threw in the constructor; every method that touches
     * cookies checks for that and gives up.
     */
    public CookieManager cookieManager;

    /**
     * One-shot listener: it is dropped after being told of a success or a failure, so it must be
     * set again before each sync it should observe.
     */
    public CookieSyncedCallback callback;

    public boolean isCookieSynced = false;

    public String uid;

    public String accessToken;

    /**
     * Wall-clock millis of the last successful write; 0 means never written or reset, which makes
     * the age test in syncCookies fail and forces a refresh.
     */
    public long cookieUpdateTime = 0;

    private WebViewCookieManager() {
        try {
            cookieManager = CookieManager.getInstance();
        } catch (Exception e) {
            AppLogger2.e(TAG, "init cookieManager exception");
        }
    }

    public void setCallback(CookieSyncedCallback callback) {
        this.callback = callback;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public static WebViewCookieManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on the first getInstance()
     * call.
     */
    public static class SingletonHolder {
        public static final WebViewCookieManager INSTANCE = new WebViewCookieManager();
    }

    public boolean isCookieSynced() {
        return isCookieSynced;
    }

    /**
     * Returns early when not logged in, and makes sure the app-id config is loaded before any
     * request is sent. It skips the network only when checkCookie finds all four cookie names and
     * the last write is under 3,600,000 ms (one hour) old. Example: cookies written at t and still
     * present give no request at t+59 min, but a new token is requested at t+61 min.
     */
    public void syncCookies() {
        if (!AccountUtils.isLoginSuccess()) {
            AppLogger2.i(TAG, "not login, no need refresh cookies.");
            return;
        }

        if (StringUtils2.isNullOrEmpty(AgcConfigManager.getInstance().getCachedAppId())) {
            AgcConfigManager.getInstance().init(BaseApplication.getContext().getPackageName(), SidConfig.getSid());
        }

        long nowTime = System.currentTimeMillis();
        // checkCookie runs first and may itself reset the status and fire onSyncFailed, even
        // though a refresh follows.
        if (checkCookie() && (nowTime - cookieUpdateTime < 3600000)) {
            AppLogger2.d(TAG, "no need refresh cookies.");
            return;
        }

        refreshCsrfToken();
    }

    /**
     * resetCookieStatus runs before the null check, so the flags and callback are cleared, and
     * onSyncFailed fires, even when no CookieManager exists.
     */
    public void clearCookies() {
        resetCookieStatus();
        if (cookieManager == null) {
            return;
        }

        cookieManager.removeAllCookies(null);
        cookieManager.flush();
        AppLogger2.d(TAG, "clear cookies.");
    }

    /**
     * Because clearCookies zeroes cookieUpdateTime, the following syncCookies always requests a
     * fresh token, provided the user is logged in.
     */
    public void refreshCookies() {
        clearCookies();
        syncCookies();
    }

    /**
     * Reads the cookie header WebView holds for the developer domain's host and counts it valid
     * only if it contains all four names. This is a substring test, so it checks presence, not
     * values or expiry, and it does not look for agc_authInfo. Any invalid result or exception
     * resets the status.
     */
    private boolean checkCookie() {
        if (cookieManager == null) {
            return false;
        }

        String grsDeveloperDomain = GrsManager.getInstance().getDeveloperDomain();
        if (StringUtils2.isNullOrEmpty(grsDeveloperDomain)) {
            return false;
        }

        try {
            URI uri = new URI(grsDeveloperDomain);
            String host = uri.getHost();
            if (StringUtils2.isNullOrEmpty(host)) {
                return false;
            }

            String cookies = cookieManager.getCookie(host);
            if (StringUtils2.isNullOrEmpty(cookies)) {
                return false;
            }

            boolean bCsrfToken = cookies.contains("agc_csrfToken");
            boolean bDeveloperUserInfo = cookies.contains("agc_developer_userinfo");
            boolean bAgcTeamId = cookies.contains("agc_team_id");
            boolean bAgcSiteId = cookies.contains("agc_team_siteId");

            boolean cookieValid = bCsrfToken && bDeveloperUserInfo && bAgcTeamId && bAgcSiteId;
            if (!cookieValid) {
                AppLogger2.w(TAG, "cookie is invalid, need refresh cookie.");
                resetCookieStatus();
            }

            return cookieValid;
        } catch (URISyntaxException e) {
            resetCookieStatus();
            AppLogger2.e(TAG, "uri error.");
        } catch (Exception e) {
            resetCookieStatus();
            AppLogger2.e(TAG, "check cookie meet exception.");
        }

        return false;
    }

    /**
     * Used on every failure path: zeroing cookieUpdateTime makes the next syncCookies refresh, and
     * the callback is notified once and then released.
     */
    private void resetCookieStatus() {
        cookieUpdateTime = 0;
        isCookieSynced = false;
        if (callback != null) {
            this.callback.onSyncFailed();
            this.callback = null;
        }
    }

    /**
     * The result arrives in notifyResult, which resets the status on a null, non-OK or unparsable
     * response and otherwise hands the token through wrapCookieInfo to syncCookie.
     */
    private void refreshCsrfToken() {

        HttpRequestSender.send(new CsrfTokenRequest(), new ResultCallback<AgcHttpResponse>() {
            @Override
            public void notifyResult(AgcHttpResponse agcHttpResponse) {
                if (agcHttpResponse == null || !agcHttpResponse.isOk()) {
                    AppLogger2.e(TAG, (agcHttpResponse == null) ?
                            "get csrfToken, response is null." : "get csrfToken failed");
                    resetCookieStatus();
                    return;
                }

                CsrfTokenResponse csrfTokenResponse = agcHttpResponse.getHttpBean(CsrfTokenResponse.class);
                if (csrfTokenResponse == null) {
                    AppLogger2.e(TAG, "csrfTokenResponse is null.");
                    resetCookieStatus();
                    return;
                }

                String csrfToken = csrfTokenResponse.getCsrfToken();

                // Null when the team record is missing or incomplete; syncCookie treats that as a
                // failure.
                CookieInfo cookieInfo = wrapCookieInfo(csrfToken);

                syncCookie(cookieInfo);
            }
        });
    }

    /**
     * Looks up the stored user record by the hashed uid to get the team id and site id, and
     * returns null if either is empty or zero. The auth and developer info objects are serialized
     * to JSON and URL-encoded as UTF-8 so their quotes and commas cannot break the cookie syntax,
     * while the team id, site id and token go in unencoded.
     */
    private CookieInfo wrapCookieInfo(String csrfToken) {
        String hashUid = IdHashUtils.hashId(uid);

        UserInfoEntity entity = UserInfoTable.getInstance().get(hashUid);

        String teamId = "";
        int siteId = 0;
        if (entity != null) {
            teamId = entity.getTeamId();
            siteId = entity.getTeamSiteId();
        }

        if (StringUtils2.isNullOrEmpty(teamId) || (siteId == 0)) {
            AppLogger2.w(TAG, "teamId or teamSiteId is invalid.");
            return null;
        }

        // agc_authInfo=xxx; agc_team_id=xxx; agc_team_siteId=xxx; agc_developer_userinfo=xxx;
        // agc_csrfToken=xxx
        AgcAuthInfo agcAuthInfo = new AgcAuthInfo();
        // Creation time is epoch millis as a decimal string; expireTime keeps the AgcAuthInfo
        // default.
        agcAuthInfo.setCreateTime(Long.toString(System.currentTimeMillis()));
        agcAuthInfo.setAccessToken(accessToken);
        agcAuthInfo.setSiteId(String.valueOf(siteId));
        agcAuthInfo.setTeamId(teamId);

        String authInfo = "agc_authInfo=" + HttpUtils.urlEncoder(GsonUtils.objectToJson(agcAuthInfo), "UTF-8");
        String agcTeamId = "agc_team_id=" + teamId;
        String agcTeamSiteId = "agc_team_siteId=" + siteId;

        // No time zone is set, so this formats in the device's default zone, unlike the GMT
        // Expires format in syncCookie; the value is seven hours before now.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.ENGLISH);
        String expireTime = sdf1.format(new Date(System.currentTimeMillis() - (7 * 3600 * 1000)));
        DeveloperUserInfo developerUserInfo = new DeveloperUserInfo();
        developerUserInfo.setExpireTime(expireTime);
        developerUserInfo.setSiteId(String.valueOf(siteId));

        String developerUserInfoCookie = "agc_developer_userinfo=" +
                HttpUtils.urlEncoder(GsonUtils.objectToJson(developerUserInfo), "UTF-8");

        String csrfTokenCookie = "agc_csrfToken=" + csrfToken;

        CookieInfo cookieInfo = new CookieInfo();
        cookieInfo.setAuthInfoCookie(authInfo);
        cookieInfo.setTeamIdCookie(agcTeamId);
        cookieInfo.setTeamSiteIdCookie(agcTeamSiteId);
        cookieInfo.setDevUserInfoCookie(developerUserInfoCookie);
        cookieInfo.setCsrfTokenCookie(csrfTokenCookie);

        return cookieInfo;
    }

    /**
     * Removes all existing cookies, then writes the five values to the developer domain's host.
     * The team id and site id are each written twice: once host-only with the longer expiry, and
     * once with the shared cookie domain, the shorter expiry and HttpOnly;secure. The
     * dev-user-info and CSRF cookies carry no Expires, so they are session cookies.
     */
    private void syncCookie(CookieInfo cookieInfo) {
        if ((cookieInfo == null) || (cookieManager == null)) {
            resetCookieStatus();
            AppLogger2.w(TAG, "sync cookie failed, cookieInfo or cookieManager is null.");
            return;
        }

        try {
            cookieManager.removeAllCookies(null);
            cookieManager.setAcceptCookie(true);

            String grsDeveloperDomain = GrsManager.getInstance().getDeveloperDomain();
            // Reached after the store was already wiped, so a missing domain leaves WebView with
            // no cookies.
            if (StringUtils2.isNullOrEmpty(grsDeveloperDomain)) {
                resetCookieStatus();
                AppLogger2.w(TAG, "sync cookie failed, grs developer domain is empty.");
                return;
            }
            long nowMillis = System.currentTimeMillis();
            URI uri = new URI(grsDeveloperDomain);
            String cookieDomain = ";domain=" + DomainUtils.getCookieDomain();

            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            // Expires dates in GMT: 16 hours from now for the domain cookies, and 16 hours plus 29
            // days (2,505,600,000 ms) for the host-only ones; the L suffixes keep the products in
            // long arithmetic.
            Date oneDay = new Date(nowMillis + 16 * 3600 * 1000L);
            Date twentyNineDay = new Date(nowMillis + 16 * 3600 * 1000L + 29 * 3600 * 1000L * 24L);
            String oneDayString = format.format(oneDay);
            String twentyNineDayString = format.format(twentyNineDay);

            String cookieExpireTime = ";Expires=" + oneDayString;
            String localExpireTime = ";Expires=" + twentyNineDayString;

            cookieManager.setCookie(uri.getHost(), cookieInfo.getAuthInfoCookie() + cookieDomain +
                    cookieExpireTime + ";HttpOnly;secure");
            cookieManager.setCookie(uri.getHost(), cookieInfo.getTeamIdCookie() + localExpireTime);
            cookieManager.setCookie(uri.getHost(), cookieInfo.getTeamIdCookie() + cookieDomain +
                    cookieExpireTime + ";HttpOnly;secure");
            cookieManager.setCookie(uri.getHost(), cookieInfo.getTeamSiteIdCookie() + localExpireTime);
            cookieManager.setCookie(uri.getHost(), cookieInfo.getTeamSiteIdCookie() + cookieDomain +
                    cookieExpireTime + ";HttpOnly;secure");
            cookieManager.setCookie(uri.getHost(), cookieInfo.getDevUserInfoCookie());
            cookieManager.setCookie(uri.getHost(), cookieInfo.getCsrfTokenCookie());
            cookieManager.flush();

            // Recorded only after all writes and the flush; this timestamp is what syncCookies
            // compares against its one-hour window.
            this.cookieUpdateTime = nowMillis;
            isCookieSynced = true;
            if (callback != null) {
                callback.onSynced();
            }

            callback = null;

            AppLogger2.i(TAG, "sync cookie success.");
        } catch (URISyntaxException e) {
            resetCookieStatus();
            AppLogger2.e(TAG, "uri error.");
        }
    }

    /**
     * Each registration is notified at most once, because the manager drops the callback after
     * calling either method.
     */
    public interface CookieSyncedCallback {
        void onSynced();
        void onSyncFailed();
    }
}
