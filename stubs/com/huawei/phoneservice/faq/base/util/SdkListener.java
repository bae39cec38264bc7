// Stand-in for the FAQ base SDK's SdkListener: the host app's side of the SDK. The SDK asks it
// whether it can repair a parameter (haveSdkErr), asks it to repair one (onSdkErr; the app answers
// by saving the new value), and reports the result of init.
package com.huawei.phoneservice.faq.base.util;

public interface SdkListener {
    boolean haveSdkErr(String key);

    void onSdkErr(String key, String value);

    void onSdkInit(int result, int code, String message);
}
