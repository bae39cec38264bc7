/*
 * Implements AccountManager with methods that do nothing, so account calls routed through it have
 * no effect.
 */
package com.huawei.agconnect.main.webview;

import android.content.Context;

import unnamed.AccountManager;
import unnamed.Marker;

/**
 * Account相关操作的空实现
 *
 */
public class AccountManagerImpl implements AccountManager {
    @Override
    public void login(Context activity) {
    }

    @Override
    public void autoLogin(Context context) {
    }

    public void autoLogin(Context context, boolean isReLogin, boolean showLoadingView) {
    }

    public void onActivityResult(int requestCode) {
    }

    public void resetAutoLoginTimes() {
    }

    public void clearHwidAccountData(Context context) {
    }

    public void checkAccountLogin(Context context, Marker loginCallback, boolean showLoadingView) {
    }

    @Override
    public boolean hasValidSessionId() {
        // Always reports that there is no valid session.
        return false;
    }

    @Override
    public boolean canLaunchHwidAccountCenter(Context context) {
        // Always allows launching the account center, even though login and the other account
        // actions here do nothing.
        return true;
    }

    public void logout(Context context) {
    }

    public void logoutOperation(Context context) {
    }
}
