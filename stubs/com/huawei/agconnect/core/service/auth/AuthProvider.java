// Stand-in for the cloud SDK core's AuthProvider: gives the signed-in user's token, or a null
// result when nobody is signed in.
package com.huawei.agconnect.core.service.auth;

import unnamed.CompleteTask;

public interface AuthProvider {
    CompleteTask<Token> getTokens();
}
