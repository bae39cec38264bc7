/*
 * Keeps login session values (country codes, user id, device ids, account name, tokens, login type
 * and time strings) in one settings store under the name "200007", through a single lazily created
 * instance. Each setter passes its key and value to SettingsStore.setStringAsync with an
 * EncryptOption. Each getter reads the same key back with SettingsStore.getStringFromApp, and the
 * rest methods delete one key through SharedPreferenceManager. saveLoginInfoToSp is the static
 * entry point that copies a CommonLoginInfo into the store. A getter and its setter must use the
 * same key constant and store name, or a read will not find what a write put there.
 */
package com.huawei.agconnect.main.login;

import android.content.Context;

import com.huawei.common.base.BaseApplication;

import unnamed.AppLogger;
import unnamed.SettingsStore;
import unnamed.StringUtils;
import unnamed.SharedPreferenceManager;
import unnamed.IdHashUtils;
import unnamed.EncryptOption;

public class LoginSharePreUtil {
    public static final String TAG = "LoginSharePreUtil";
    public static final String COUNTRY_CODE = "country_code";
    public static final String SERVICE_COUNTRY_CODE = "service_country_code";
    public static final String IS_LOGIN = "is_logined";
    public static final String HMS_INFO = "hms_info";
    public static final String USER_ID = "user_id";
    public static final String EMUI_DEVICE_UDID = "emui_device_udid";
    public static final String ACCOUNT_NAME = "account_name";
    public static final String DEVICE_ID = "device_id";
    public static final String SEVER_TOKEN = "server_token";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String DEVICE_TYPE = "device_type";
    public static final String LOGIN_TYPE = "login_type";
    public static final String SITE_ID = "site_id";
    public static final String EXPIRE_TIME = "expire_time";
    public static final String EXTRACT_TIME = "extract_time";
    /**
     * LOCK guards creation of loginSharePreUtil, so concurrent first calls to getInstance build
     * only one instance.
     */
    public static final Object LOCK = new Object();
    public static LoginSharePreUtil loginSharePreUtil;

    /**
     * The context argument is not stored or used; the delete and reset methods fetch
     * BaseApplication.getContext() at call time instead.
     */
    public LoginSharePreUtil(Context context) {

    }


    /**
     * The null check and the creation happen inside one synchronized block on LOCK, so every call
     * takes the lock, but no two callers can each see null and build separate instances.
     */
    public static LoginSharePreUtil getInstance() {
        synchronized (LOCK) {
            if (loginSharePreUtil == null) {
                loginSharePreUtil = new LoginSharePreUtil(BaseApplication.getContext());
            }
            return loginSharePreUtil;
        }
    }

    public String getServiceCountryCode() {
        return SettingsStore.getStringFromApp(SERVICE_COUNTRY_CODE, "",
                "200007");

    }

    public void setServiceCountryCode(String srvCountryCode) {
        // Country codes, login type, user id and the time strings are written with
        // EncryptOption(0); HMS info, device ids, account name and both tokens are written with
        // EncryptOption(1).
        SettingsStore
                .setStringAsync(SERVICE_COUNTRY_CODE, srvCountryCode, "200007",
                        new EncryptOption(0));
    }

    public void setCountryCode(String countryCode) {
        SettingsStore.setStringAsync(COUNTRY_CODE,
                countryCode,
                "200007",
                new EncryptOption(0));
    }

    public String getCountryCode() {
        return SettingsStore.getStringFromApp(COUNTRY_CODE,
                "",
                "200007");
    }

    public String getHmsInfo() {
        AppLogger.debug(TAG, "getHmsInfo");
        return SettingsStore
                .getStringFromApp(HMS_INFO, "", "200007");
    }

    public void setHmsInfo(String hmsInfo) {
        // A null value is turned into an empty string before writing, so HMS info is always stored
        // as a string; the other setters pass null through unchanged to SettingsStore.
        if (hmsInfo == null) {
            hmsInfo = "";
        }

        SettingsStore.setStringAsync(HMS_INFO,
                hmsInfo,
                "200007",
                new EncryptOption(1));
        AppLogger.info(TAG, "setHmsInfo completed");
    }

    public void setDeviceId(String deviceId) {
        SettingsStore
                .setStringAsync(DEVICE_ID, deviceId, "200007",
                        new EncryptOption(1));
        AppLogger.info(TAG, "setDeviceId completed");
    }

    public String getDeviceId() {
        String deviceId = SettingsStore.getStringFromApp(DEVICE_ID, "",
                "200007");
        AppLogger.info(TAG, "getDeviceId completed");

        return deviceId;
    }

    /**
     * Removes only the device id key from the "200007" preferences; the other rest methods do the
     * same for their own single key.
     */
    public void restDeviceId() {
        SharedPreferenceManager
                .deleteSharedPreference(BaseApplication.getContext(), "200007", DEVICE_ID);
    }

    public void restServerToken() {
        SharedPreferenceManager
                .deleteSharedPreference(BaseApplication.getContext(), "200007", SEVER_TOKEN);
    }

    public void restAccountName() {
        SharedPreferenceManager
                .deleteSharedPreference(BaseApplication.getContext(), "200007", ACCOUNT_NAME);
    }

    public void clearLoginInfo() {
        // Resets the whole "200007" preference set in one call instead of deleting keys one at a
        // time as the rest methods do, so it covers every key this class writes.
        SharedPreferenceManager.resetSharedPreference(BaseApplication.getContext(), "200007");
    }

    public void setAccountName(String accountName) {
        SettingsStore
                .setStringAsync(ACCOUNT_NAME, accountName, "200007",
                        new EncryptOption(1));
        AppLogger.info(TAG, "setAccountName completed");
    }

    public String getAccountName() {
        String nameName = SettingsStore.getStringFromApp(ACCOUNT_NAME, "",
                "200007");
        AppLogger.info(TAG, "setAccountName completed");
        return nameName;

    }

    public void setSeverToken(String serverToken) {
        SettingsStore
                .setStringAsync(SEVER_TOKEN, serverToken, "200007",
                        new EncryptOption(1));
        AppLogger.info(TAG, "setSeverToken completed:");
    }

    public String getSeverToken() {
        AppLogger.debug(TAG, "Enter getSeverToken");
        return SettingsStore.getStringFromApp(SEVER_TOKEN, "", "200007");

    }

    public String getEmuiDeviceCode() {
        return SettingsStore.getStringFromApp(EMUI_DEVICE_UDID, "", "200007");
    }

    public void setEmuiDeviceCode(String emuiDeviceUdid) {
        SettingsStore
                .setStringAsync(EMUI_DEVICE_UDID, emuiDeviceUdid, "200007",
                        new EncryptOption(1));
    }

    public void restEmuiDeviceCode() {
        SharedPreferenceManager
                .deleteSharedPreference(BaseApplication.getContext(), "200007", EMUI_DEVICE_UDID);
    }

    public void setAccessToken(String accessToken) {
        SettingsStore.setStringAsync(ACCESS_TOKEN,
                accessToken,
                "200007",
                new EncryptOption(1));
        AppLogger.info(TAG, "setAccessToken completed");
    }

    public String getAccessToken() {
        AppLogger.debug(TAG, "getAccessToken");

        return SettingsStore.getStringFromApp(ACCESS_TOKEN, "", "200007");
    }


    public void setLoginType(String loginType) {
        SettingsStore.setStringAsync(LOGIN_TYPE,
                loginType,
                "200007",
                new EncryptOption(0));
    }

    public String getLoginType() {
        return SettingsStore
                .getStringFromApp(LOGIN_TYPE, "", "200007");
    }


    /**
     * Expire and extract times are kept as plain strings; nothing here parses or compares them, so
     * callers decide the format.
     */
    public void setExtractTime(String extractTime) {
        SettingsStore
                .setStringAsync(EXTRACT_TIME, extractTime, "200007",
                        new EncryptOption(0));
    }

    public String getExtractTime() {
        return SettingsStore
                .getStringFromApp(EXTRACT_TIME, "", "200007");

    }

    public void setExpireTime(String expireTime) {
        SettingsStore.setStringAsync(EXPIRE_TIME,
                expireTime,
                "200007",
                new EncryptOption(0));
    }

    public String getExpireTime() {
        return SettingsStore
                .getStringFromApp(EXPIRE_TIME, "", "200007");
    }


    public static void saveLoginInfoToSp(CommonLoginInfo commonLoginInfo) {
        // Nothing is written when the info object is null or its user id fails
        // StringUtils.isNotNullOrEmpty; in that case the stored country codes also stay as they
        // were.
        if (commonLoginInfo == null || !StringUtils.isNotNullOrEmpty(commonLoginInfo.getUserId())) {
            return;
        }
        AppLogger.info(TAG, "Save userinfo to the sp");
        String userId = commonLoginInfo.getUserId();
        // The user id goes through IdHashUtils.hashId before storage, so getUserId returns the
        // hashed form, not the id held by CommonLoginInfo.
        LoginSharePreUtil.getInstance().setUserId(IdHashUtils.hashId(userId));
        // Both country codes are copied as given, with no null or empty check.
        LoginSharePreUtil.getInstance().setServiceCountryCode(commonLoginInfo.getSrvCountryCode());
        LoginSharePreUtil.getInstance().setCountryCode(commonLoginInfo.getCountryCode());

    }

    public void setUserId(String userId) {
        SettingsStore
                .setStringAsync(USER_ID, userId, "200007", new EncryptOption(0));
    }

    public String getUserId() {
        return SettingsStore.getStringFromApp(USER_ID, "", "200007");
    }
}
