// Stand-in for the FAQ base SDK's ISdk: the SDK's parameter store and its link to the host app.
package com.huawei.phoneservice.faq.base.util;

import android.app.Application;

import com.huawei.phoneservice.faq.base.entity.Builder;

public interface ISdk {
    /**
     * Stores the builder's parameters and reports the result to listener.onSdkInit: 0 when the
     * required "channel" parameter is set, otherwise 1 with code FaqSdk.ERROR_PARAM_MISSING.
     */
    void init(Application application, Builder builder, SdkListener listener);

    boolean isInit();

    /**
     * Stores one parameter and tells the registered update listeners.
     */
    ISdk saveSdk(String key, String value);

    String getSdk(String key);

    boolean haveSdkErr(String key);

    void onSdkErr(String key, String value);

    void registerUpdateListener(SdkUpdateListener listener);

    void unregisterUpdateListener(SdkUpdateListener listener);
}
