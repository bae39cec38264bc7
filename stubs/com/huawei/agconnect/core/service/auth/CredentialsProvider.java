// Stand-in for the cloud SDK core's CredentialsProvider: gives the app's client token.
package com.huawei.agconnect.core.service.auth;

import unnamed.CompleteTask;

public interface CredentialsProvider {
    CompleteTask<Token> getTokens();
}
