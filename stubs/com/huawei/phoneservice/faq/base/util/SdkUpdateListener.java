// Stand-in for the FAQ base SDK's parameter-update listener: told when a saved SDK parameter changes.
package com.huawei.phoneservice.faq.base.util;

public interface SdkUpdateListener {
    void onSdkUpdate(String key, String errorMsg, String value);
}
