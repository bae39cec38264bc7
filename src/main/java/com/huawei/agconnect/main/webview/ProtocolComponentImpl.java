/*
 * Implements ProtocolManager with both agreement queries returning false and every other method
 * left with an empty body, so callbacks passed in are never invoked and no dialog is shown.
 * WebViewConfig registers it as the ProtocolManager.
 */
package com.huawei.agconnect.main.webview;

import android.app.Activity;

import unnamed.Marker2;
import unnamed.OnlineTermCallback;
import unnamed.ProtocolCallback;
import unnamed.ProtocolManager;
import unnamed.TermCallback;

/**
 * protocol default ProtocolComponentImpl
 */
public class ProtocolComponentImpl implements ProtocolManager {
    /**
     * False here means callers never see the protocol as agreed.
     */
    @Override
    public boolean isAgreeProtocol() {
        return false;
    }

    @Override
    public boolean isAgreeLocalProtocol() {
        return false;
    }

    @Override
    public void showProtocol(Activity activity, ProtocolCallback callback) {

    }

    public void showProtocol(Activity activity, boolean flag, ProtocolCallback callback) {

    }

    public void showProtocol2(Activity activity, ProtocolCallback callback) {

    }

    public void showProtocol2(Activity activity, boolean flag, ProtocolCallback callback) {

    }

    public void closeDialogActivity() {

    }

    @Override
    public void dismissProtocol(Activity activity) {

    }

    public void checkOnLineTerm(Activity activity, TermCallback termCallback, OnlineTermCallback onlineTermCallback) {

    }

    public void clearOnlineSign() {

    }

    public void clearAllSign(Marker2 marker) {

    }
}
