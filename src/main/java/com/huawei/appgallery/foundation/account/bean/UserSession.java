/*
 * Holds the signed-in account's state in one shared instance, reached through getInstance and
 * changed through plain setters. A status field gates caching: loadCache copies a saved session
 * into this one only while status is 0 and then sets it to 1; reset also sets 1, and clear puts it
 * back to 0. The token and the login flag are hidden whenever AutoLoginHelper reports no usable
 * account, and obtainAuthorization builds a JSON request body from them. Every change of home
 * country sends a service-zone check broadcast inside the app.
 */
package com.huawei.appgallery.foundation.account.bean;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import unnamed.AutoLoginHelper;
import unnamed.Logger2;
import unnamed.RefreshAccountCallback;

public class UserSession extends JsonBean {
    public static final int ADULT_AGE = 18;
    public static final int AGE_RANGE_CHILD = 2;
    public static final int AGE_RANGE_UNKNOWN = -1;
    public static final int DEFAULT_AGE = 18;
    public static final String TAG = "UserSession";
    /**
     * Created eagerly and returned by getInstance; the implicit constructor is public, so other
     * copies can exist, such as the cached session passed to loadCache.
     */
    public static final UserSession USER_SESSION = new UserSession();
    public String accessToken_ = null;
    public String authAccount_ = null;
    /**
     * -1 means the age range is unknown; only 2 makes isChildAccount true.
     */
    public int ageRange_ = -1;
    public String deviceId_ = null;
    public String deviceType_ = null;
    public String headUrl_ = null;
    public String homeCountry_ = "";
    public long homeCountryTimestamp_ = 0;
    public boolean isLoginSuccessful_ = false;
    public boolean isMinor = false;
    public boolean isPushOpen = false;
    public String lastHomeCountry = "";
    public String nickname_ = null;
    public String openId_ = null;
    public String pseudoId_ = null;
    public String serviceToken_ = null;
    public String sessionSiteId_ = null;
    public long sessionIdExpirationTime_ = 0;
    /**
     * 0 means no session has been loaded yet. loadCache and reset set it to 1, and loadCache
     * refuses to run unless it is 0.
     */
    public int status_ = 0;
    public String unionId_ = null;
    public int userAge_ = ADULT_AGE;
    public String userBirthDate_ = "";
    public String userId_ = null;
    public String userName_ = null;

    public static UserSession getInstance() {
        return USER_SESSION;
    }

    /**
     * Returns the login fields to empty values and status to 0, so a later loadCache is accepted
     * again. The nickname, union ID, minor and push flags, last home country and its timestamp are
     * kept. The home country and birth date become null rather than their initial empty strings.
     */
    public void clear() {
        Logger2.e(TAG, "UserSession clear.");
        setLoginSuccessful(false);
        setUserId((String) null);
        setServiceToken((String) null);
        setAuthAccount((String) null);
        setUserName((String) null);
        setHeadUrl((String) null);
        setDeviceType((String) null);
        setDeviceId((String) null);
        setUserAge(ADULT_AGE);
        // Even with null this goes through setHomeCountry and so sends the service-zone broadcast.
        setHomeCountry((String) null);
        setAccessToken((String) null);
        setStatus(0);
        setUserBirthDate((String) null);
        setSessionSiteId((String) null);
        setOpenId((String) null);
        setAgeRange(-1);
        setPseudoId((String) null);
        setSessionIdExpirationTime(0);
    }

    public String getAccessToken() {
        return this.accessToken_;
    }

    public int getAgeRange() {
        return this.ageRange_;
    }

    public String getAuthAccount() {
        return this.authAccount_;
    }

    public String getDeviceId() {
        return this.deviceId_;
    }

    public String getDeviceType() {
        return this.deviceType_;
    }

    public String getHeadUrl() {
        return this.headUrl_;
    }

    public String getHomeCountry() {
        return this.homeCountry_;
    }

    public String getLastHomeCountry() {
        return this.lastHomeCountry;
    }

    public String getNickname() {
        return this.nickname_;
    }

    public String getOpenId() {
        return this.openId_;
    }

    public String getPseudoId() {
        return this.pseudoId_;
    }

    /**
     * Returns null whenever AutoLoginHelper reports no available account, even if a token is
     * stored.
     */
    public String getServiceToken() {
        if (AutoLoginHelper.isAccountAvailable()) {
            return this.serviceToken_;
        }
        return null;
    }

    public long getSessionIdExpirationTime() {
        return this.sessionIdExpirationTime_;
    }

    public String getSessionSiteId() {
        return this.sessionSiteId_;
    }

    public int getStatus() {
        return this.status_;
    }

    public String getUnionId() {
        return this.unionId_;
    }

    public int getUserAge() {
        return this.userAge_;
    }

    public String getUserBirthDate() {
        return this.userBirthDate_;
    }

    public String getUserId() {
        return this.userId_;
    }

    public String getUserName() {
        return this.userName_;
    }

    public boolean isChildAccount() {
        return this.ageRange_ == 2;
    }

    /**
     * Both the account availability check and the stored flag must hold, so
     * setLoginSuccessful(true) alone does not make this true.
     */
    public boolean isLoginSuccessful() {
        return AutoLoginHelper.isAccountAvailable() && this.isLoginSuccessful_;
    }

    /**
     * Unlike isLoginSuccessful, this reads the raw flag and skips the account availability check.
     */
    public boolean isUserMinor() {
        return this.isLoginSuccessful_ && this.isMinor;
    }

    public boolean isUserPushOpen() {
        return this.isPushOpen;
    }

    /**
     * Copies from the given session only while status is 0, then sets status to 1, so a second
     * call returns false until clear runs. The access token, nickname, union ID, minor and push
     * flags and last home country are not copied. The argument must be non-null once the status
     * check passes.
     */
    public boolean loadCache(UserSession userSession) {
        if (this.status_ != 0) {
            return false;
        }
        Logger2.e(TAG, "loadCache");
        setLoginSuccessful(userSession.isLoginSuccessful_);
        setUserId(userSession.userId_);
        setServiceToken(userSession.serviceToken_);
        setSessionIdExpirationTime(userSession.sessionIdExpirationTime_);
        setAuthAccount(userSession.authAccount_);
        setUserName(userSession.userName_);
        setHeadUrl(userSession.headUrl_);
        setDeviceType(userSession.deviceType_);
        setDeviceId(userSession.deviceId_);
        setHomeCountry(userSession.homeCountry_);
        setStatus(1);
        setUserAge(userSession.userAge_);
        setUserBirthDate(userSession.userBirthDate_);
        setSessionSiteId(userSession.sessionSiteId_);
        setOpenId(userSession.openId_);
        setPseudoId(userSession.pseudoId_);
        setAgeRange(userSession.ageRange_);
        // Assigned directly instead of through setHomeCountryTimestamp, which would stamp the
        // current time rather than keep the cached one.
        this.homeCountryTimestamp_ = userSession.homeCountryTimestamp_;
        return true;
    }

    /**
     * Always reads the shared instance, not this object. It returns null when login is not
     * successful or when toJson throws IllegalAccessException.
     */
    public String obtainAuthorization() {
        AccountReqBodyBean accountReqBodyBean = new AccountReqBodyBean();
        UserSession instance = getInstance();
        if (!instance.isLoginSuccessful()) {
            return null;
        }
        accountReqBodyBean.setServiceToken(instance.getServiceToken());
        accountReqBodyBean.setAccountName(instance.getAuthAccount());
        accountReqBodyBean.setDeviceType(instance.getDeviceType());
        accountReqBodyBean.setDeviceId(instance.getDeviceId());
        try {
            return accountReqBodyBean.toJson();
        } catch (IllegalAccessException unused) {
            Logger2.d(TAG, "can not obtainAuthorization IllegalAccessException");
            return null;
        }
    }

    /**
     * Leaves the session untouched and only runs the callback; a null callback is ignored.
     */
    public void refreshAccount(RefreshAccountCallback callback) {
        if (callback != null) {
            callback.onRefresh();
        }
    }

    /**
     * Only sets status to 1 and keeps every field, which makes later loadCache calls return false
     * until clear.
     */
    public void reset() {
        Logger2.e(TAG, "UserSession reset.");
        setStatus(1);
    }

    public void setAccessToken(String str) {
        this.accessToken_ = str;
    }

    public void setAgeRange(int i) {
        this.ageRange_ = i;
    }

    public void setAuthAccount(String str) {
        this.authAccount_ = str;
    }

    public void setDeviceId(String str) {
        this.deviceId_ = str;
    }

    public void setDeviceType(String str) {
        this.deviceType_ = str;
    }

    public void setHeadUrl(String str) {
        this.headUrl_ = str;
    }

    /**
     * Every call, including a repeated value or null, sends an intent through
     * LocalBroadcastManager, using the context held by ApplicationWrapper.
     */
    public void setHomeCountry(String str) {
        this.homeCountry_ = str;
        Intent intent = new Intent("com.huawei.appmarket.oobe.ACTION_CHECK_SERVICE_ZONE");
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * The argument is the country itself; after the broadcast the timestamp is set to the current
     * time in milliseconds.
     */
    public void setHomeCountryTimestamp(String str) {
        setHomeCountry(str);
        this.homeCountryTimestamp_ = System.currentTimeMillis();
    }

    public void setLastHomeCountry(String str) {
        this.lastHomeCountry = str;
    }

    public void setLoginSuccessful(boolean z) {
        this.isLoginSuccessful_ = z;
    }

    public void setNickname(String str) {
        this.nickname_ = str;
    }

    public void setOpenId(String str) {
        this.openId_ = str;
    }

    public void setPseudoId(String str) {
        this.pseudoId_ = str;
    }

    public void setPushOpen(boolean z) {
        this.isPushOpen = z;
    }

    public void setServiceToken(String str) {
        this.serviceToken_ = str;
    }

    public void setSessionIdExpirationTime(long j) {
        this.sessionIdExpirationTime_ = j;
    }

    public void setSessionSiteId(String str) {
        this.sessionSiteId_ = str;
    }

    public void setStatus(int i) {
        this.status_ = i;
    }

    public void setUnionId(String str) {
        this.unionId_ = str;
    }

    public void setUserAge(int i) {
        this.userAge_ = i;
    }

    public void setUserBirthDate(String str) {
        this.userBirthDate_ = str;
    }

    public void setUserId(String str) {
        this.userId_ = str;
    }

    public void setUserMinor(boolean z) {
        this.isMinor = z;
    }

    public void setUserName(String str) {
        this.userName_ = str;
    }
}
