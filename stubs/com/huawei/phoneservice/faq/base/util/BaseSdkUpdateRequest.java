// Stand-in for the FAQ base SDK's BaseSdkUpdateRequest: a parameter-update listener that carries the
// request to retry once the parameter (e.g. the access token) has a new value.
package com.huawei.phoneservice.faq.base.util;

public abstract class BaseSdkUpdateRequest<T> implements SdkUpdateListener {
    private final T request;

    public BaseSdkUpdateRequest(T request) {
        this.request = request;
    }

    @Override
    public final void onSdkUpdate(String key, String errorMsg, String value) {
        onCallback(key, errorMsg, value, request);
    }

    public abstract void onCallback(String key, String errorMsg, String value, T request);
}
