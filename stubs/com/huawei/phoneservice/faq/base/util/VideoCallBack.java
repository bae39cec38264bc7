// Stand-in for the FAQ base SDK's VideoCallBack: told how a feedback attachment download ended.
package com.huawei.phoneservice.faq.base.util;

public interface VideoCallBack {
    void onDownloadSuccess(String filePath);

    void onDownloadFailed(Throwable error);
}
