// Stand-in for the account sign-in SDK's HuaweiIdAuthParams: the scopes and account items that a sign-in
// asks for.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HuaweiIdAuthParams {
    public static final String ITEM_UID = "uid";
    public static final String ITEM_ID = "openid";
    public static final String ITEM_PROFILE = "profile";
    public static final String ITEM_EMAIL = "email";
    public static final String ITEM_MOBILE_NUMBER = "mobileNumber";
    public static final String ITEM_ACCESS_TOKEN = "accessToken";
    public static final String ITEM_ID_TOKEN = "idToken";
    public static final String ITEM_AUTHORIZATION_CODE = "authorizationCode";

    /**
     * Asks for the open id and the profile.
     */
    public static final HuaweiIdAuthParams DEFAULT_AUTH_REQUEST_PARAM = new HuaweiIdAuthParams(
        new ArrayList<Scope>(), new HashSet<>(java.util.Arrays.asList(ITEM_ID, ITEM_PROFILE)));

    private final List<Scope> scopes;
    private final Set<String> items;

    HuaweiIdAuthParams(List<Scope> scopes, Set<String> items) {
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
        this.items = Collections.unmodifiableSet(new HashSet<>(items));
    }

    public List<Scope> getRequestScopeList() {
        return scopes;
    }

    public Set<String> getRequestItems() {
        return items;
    }

    public boolean isRequested(String item) {
        return items.contains(item);
    }
}
