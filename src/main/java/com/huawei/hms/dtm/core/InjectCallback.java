/*
 * Logs each string value it receives, prefixed "inject JS.#", at info level; it keeps the
 * ScriptHost given at construction.
 */
package com.huawei.hms.dtm.core;

import android.webkit.ValueCallback;

import com.huawei.hms.dtm.core.util.Logger;

public class InjectCallback implements ValueCallback<String> {
    public final ScriptHost scriptHost;

    public InjectCallback(ScriptHost scriptHost) {
        this.scriptHost = scriptHost;
    }

    @Override
    public void onReceiveValue(String value) {
        Logger.info("DTM-AutoTrace", "inject JS.#" + value);
    }
}
