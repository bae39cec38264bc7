package com.huawei.agconnect.auth.internal;

import com.huawei.agconnect.auth.AGConnectUser;
import com.huawei.agconnect.auth.SignInResult;

/**
 * Sign-in result holding the user as it is after the operation.
 */
public class b_2 implements SignInResult {
    private final AGConnectUser user;

    public b_2(AGConnectUser user) {
        this.user = user;
    }

    @Override
    public AGConnectUser getUser() {
        return user;
    }
}
