/*
 * Converts the two sign-in results, an HMS AuthHuaweiId and a lite-SDK GOpenUserInfo, into
 * CommonLoginInfo so that LoginManager.afterLoginSucceeded handles both the same way. Each
 * converter returns null for null input and tags its result with its login type.
 */
package com.huawei.agconnect.main.login;

import com.huawei.hms.support.hwid.result.AuthHuaweiId;

import unnamed.AppLogger;

/**
 * Authorized account information management
 */
public class LoginResultManager {
    public static final String TAG = "LoginResultManager";

    /**
     * Convert AuthHuaweiId to CommonLoginInfo
     * @param authHuaweiId
     * @return CommonLoginInfo
     */
    public static CommonLoginInfo authHuaweiIdToCommonLoginInfo(AuthHuaweiId authHuaweiId) {
        // Null input yields null without logging, and afterLoginSucceeded treats that as a failed
        // login.
        if (authHuaweiId == null) {
            return null;
        }
        // Only non-null strings are copied onto the new object; the int age flag is copied as is.
        CommonLoginInfo commonLoginInfo = new CommonLoginInfo();

        if (authHuaweiId.getDisplayName() != null) {
            commonLoginInfo.setDisplayName(authHuaweiId.getDisplayName());
        }
        if (authHuaweiId.getAvatarUriString() != null) {
            commonLoginInfo.setHeadPicUrl(authHuaweiId.getAvatarUriString());
        }

        if (authHuaweiId.getServiceCountryCode() != null) {
            commonLoginInfo.setSrvCountryCode(authHuaweiId.getServiceCountryCode());
        }
        if (authHuaweiId.getCountryCode() != null) {
            commonLoginInfo.setCountryCode(authHuaweiId.getCountryCode());
        }
        // The age flag decides whether afterLoginSucceeded blocks the account (1 is minor, 2 is
        // child).
        commonLoginInfo.setAgeGroupFlag(authHuaweiId.getAgeRangeFlag());
        if (authHuaweiId.getUid() != null) {
            commonLoginInfo.setUserId(authHuaweiId.getUid());
        }

        // Only this path supplies the access token that afterLoginSucceeded later uses for the
        // auth-service sign-in and feedback setup.
        if (authHuaweiId.getAccessToken() != null) {
            commonLoginInfo.setAccessToken(authHuaweiId.getAccessToken());
        }
        // Type 0 is the value afterLoginSucceeded stores through saveLoginType.
        commonLoginInfo.setLoginType(LoginConstants.LOGIN_TYPE_HMS);
        return commonLoginInfo;
    }

    /**
     * Convert GOpenUserInfo to CommonLoginInfo
     * @param gOpenUserInfo
     * @return CommonLoginInfo
     */
    public static CommonLoginInfo gopenUserInfoToCommonLoginInfo(GOpenUserInfo gOpenUserInfo) {
        // Unlike the HMS converter, this one logs null input before returning null.
        if (gOpenUserInfo == null) {
            AppLogger.error(TAG, "User info is null");
            return null;
        }
        CommonLoginInfo commonLoginInfo = new CommonLoginInfo();
        if (gOpenUserInfo.getDisplayName() != null) {
            commonLoginInfo.setDisplayName(gOpenUserInfo.getDisplayName());
        }
        if (gOpenUserInfo.getHeadPictureUrl() != null) {
            commonLoginInfo.setHeadPicUrl(gOpenUserInfo.getHeadPictureUrl());
        }

        if (gOpenUserInfo.getSrvNationalCode() != null) {
            commonLoginInfo.setSrvCountryCode(gOpenUserInfo.getSrvNationalCode());
        }
        if (gOpenUserInfo.getNationalCode() != null) {
            commonLoginInfo.setCountryCode(gOpenUserInfo.getNationalCode());
        }

        // Copied even when the source JSON lacked it; the value is then 0, the adult value, which
        // does not block the login.
        commonLoginInfo.setAgeGroupFlag(gOpenUserInfo.getAgeGroupFlag());
        if (gOpenUserInfo.getUserId() != null) {
            commonLoginInfo.setUserId(gOpenUserInfo.getUserId());
        }
        // Type 1; no access token is copied here, so getAccessToken stays null for lite logins.
        commonLoginInfo.setLoginType(LoginConstants.LOGIN_TYPE_LITESDK);
        return commonLoginInfo;
    }
}
