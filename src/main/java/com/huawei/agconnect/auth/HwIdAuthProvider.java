package com.huawei.agconnect.auth;

import com.huawei.agconnect.auth.internal.a.h;

/**
 * Makes credentials of the account sign-in.
 */
public class HwIdAuthProvider {
    private HwIdAuthProvider() {
    }

    /**
     * @param accessToken access token of the signed-in account
     * @return credential that signs in with that token
     */
    public static AGConnectAuthCredential credentialWithToken(String accessToken) {
        return new h(AGConnectAuthCredential.HMS_Provider, accessToken);
    }
}
