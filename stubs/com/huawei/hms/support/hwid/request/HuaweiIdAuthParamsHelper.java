// Stand-in for the account sign-in SDK's HuaweiIdAuthParamsHelper: builds HuaweiIdAuthParams from a base
// set, adding scopes and requested account items.
package com.huawei.hms.support.hwid.request;

import com.huawei.hms.support.api.entity.auth.Scope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HuaweiIdAuthParamsHelper {
    private final List<Scope> scopes = new ArrayList<>();
    private final Set<String> items = new HashSet<>();

    public HuaweiIdAuthParamsHelper() {
    }

    public HuaweiIdAuthParamsHelper(HuaweiIdAuthParams base) {
        if (base != null) {
            scopes.addAll(base.getRequestScopeList());
            items.addAll(base.getRequestItems());
        }
    }

    public HuaweiIdAuthParamsHelper setScopeList(List<Scope> scopeList) {
        if (scopeList != null) {
            for (Scope scope : scopeList) {
                if (scope != null && !scopes.contains(scope)) {
                    scopes.add(scope);
                }
            }
        }
        return this;
    }

    public HuaweiIdAuthParamsHelper setAuthorizationCode() {
        return add(HuaweiIdAuthParams.ITEM_AUTHORIZATION_CODE);
    }

    public HuaweiIdAuthParamsHelper setAccessToken() {
        return add(HuaweiIdAuthParams.ITEM_ACCESS_TOKEN);
    }

    public HuaweiIdAuthParamsHelper setUid() {
        return add(HuaweiIdAuthParams.ITEM_UID);
    }

    public HuaweiIdAuthParamsHelper setIdToken() {
        return add(HuaweiIdAuthParams.ITEM_ID_TOKEN);
    }

    public HuaweiIdAuthParamsHelper setEmail() {
        return add(HuaweiIdAuthParams.ITEM_EMAIL);
    }

    public HuaweiIdAuthParamsHelper setProfile() {
        return add(HuaweiIdAuthParams.ITEM_PROFILE);
    }

    public HuaweiIdAuthParamsHelper setMobileNumber() {
        return add(HuaweiIdAuthParams.ITEM_MOBILE_NUMBER);
    }

    public HuaweiIdAuthParamsHelper setId() {
        return add(HuaweiIdAuthParams.ITEM_ID);
    }

    public HuaweiIdAuthParams createParams() {
        return new HuaweiIdAuthParams(scopes, items);
    }

    private HuaweiIdAuthParamsHelper add(String item) {
        items.add(item);
        return this;
    }
}
