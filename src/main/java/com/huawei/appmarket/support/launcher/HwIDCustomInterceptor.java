/*
 * Lets a launch go through the parent interceptor only when the user session is logged in and
 * auto-login is enabled for the context. Otherwise it registers a LoginLaunchCallback built from
 * the launch arguments and starts a login instead.
 */
package com.huawei.appmarket.support.launcher;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.huawei.appgallery.foundation.account.bean.UserSession;

import unnamed.AutoLoginHelper;
import unnamed.LaunchCallback;
import unnamed.LaunchCallbackManager;
import unnamed.LaunchInterceptorHost;
import unnamed.Logger2;

public class HwIDCustomInterceptor extends HwIDDefaultInterceptor {
    private static final String TAG = "HwIDCustomInterceptor";

    /**
     * Launch application
     *
     * @param context     Context
     * @param intent      Intent
     * @param packageName Application package name
     * @return Launch succeeded or failed
     */
    @Override
    public boolean launchByPackage(@NonNull Context context, Intent intent, @NonNull String packageName, String extras) {
        // Both conditions are needed: a logged-in session with auto-login off still takes the
        // login branch.
        if (UserSession.getInstance().isLoginSuccessful() && AutoLoginHelper.isAutoLogin(context)) {
            Logger2.d(TAG, "isLoginSuccessful=true");
            return super.launchByPackage(context, intent, packageName, extras);
        }
        Logger2.d(TAG, "isLoginSuccessful=false");
        LaunchCallback callback =
                new LoginLaunchCallback(context, intent, packageName, extras, this);
        LaunchCallbackManager.getInstance().register("HwIDCustomInterceptor", callback);
        AutoLoginHelper.login(context);
        // True is returned even though nothing has been launched in this call, so the caller sees
        // the request as handled.
        return true;
    }

    public static class LoginLaunchCallback implements LaunchCallback {
        public LoginLaunchCallback(@NonNull Context context, @NonNull Intent intent,
                            @NonNull String packageName, @NonNull String extras, LaunchInterceptorHost host) {
        }
    }
}
