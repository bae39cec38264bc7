// Stand-in for the account sign-in SDK's AuthHuaweiId: the signed-in account's details. Only the items
// that the sign-in parameters asked for are filled; the rest are null.
package com.huawei.hms.support.hwid.result;

import com.huawei.hms.support.hwid.TestAccount;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;

import java.util.Map;

public class AuthHuaweiId {
    private final String uid;
    private final String openId;
    private final String unionId;
    private final String displayName;
    private final String avatarUriString;
    private final String email;
    private final String countryCode;
    private final String serviceCountryCode;
    private final int ageRangeFlag;
    private final String accessToken;
    private final String idToken;
    private final String authorizationCode;

    private AuthHuaweiId(Map<String, String> values, HuaweiIdAuthParams params) {
        boolean profile = params == null || params.isRequested(HuaweiIdAuthParams.ITEM_PROFILE);
        uid = pick(values, TestAccount.UID, params, HuaweiIdAuthParams.ITEM_UID);
        openId = pick(values, TestAccount.OPEN_ID, params, HuaweiIdAuthParams.ITEM_ID);
        unionId = pick(values, TestAccount.UNION_ID, params, HuaweiIdAuthParams.ITEM_ID);
        displayName = profile ? values.get(TestAccount.DISPLAY_NAME) : null;
        avatarUriString = profile ? values.get(TestAccount.AVATAR_URI) : null;
        email = pick(values, TestAccount.EMAIL, params, HuaweiIdAuthParams.ITEM_EMAIL);
        countryCode = values.get(TestAccount.COUNTRY_CODE);
        serviceCountryCode = values.get(TestAccount.SERVICE_COUNTRY_CODE);
        int flag;
        try {
            flag = Integer.parseInt(String.valueOf(values.get(TestAccount.AGE_RANGE_FLAG)).trim());
        } catch (NumberFormatException e) {
            flag = 0;
        }
        ageRangeFlag = flag;
        accessToken = pick(values, TestAccount.ACCESS_TOKEN, params, HuaweiIdAuthParams.ITEM_ACCESS_TOKEN);
        idToken = pick(values, TestAccount.ID_TOKEN, params, HuaweiIdAuthParams.ITEM_ID_TOKEN);
        authorizationCode = pick(values, TestAccount.AUTHORIZATION_CODE, params,
            HuaweiIdAuthParams.ITEM_AUTHORIZATION_CODE);
    }

    /**
     * The configured test account, limited to what params asks for (all items when params is null).
     */
    public static AuthHuaweiId fromTestAccount(HuaweiIdAuthParams params) {
        return new AuthHuaweiId(TestAccount.values(), params);
    }

    private static String pick(Map<String, String> values, String key, HuaweiIdAuthParams params, String item) {
        return params == null || params.isRequested(item) ? values.get(key) : null;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getAvatarUriString() {
        return avatarUriString;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getServiceCountryCode() {
        return serviceCountryCode;
    }

    public int getAgeRangeFlag() {
        return ageRangeFlag;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
