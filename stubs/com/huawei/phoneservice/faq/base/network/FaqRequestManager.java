// Stand-in for the FAQ base SDK's FaqRequestManager: the callback type of FAQ/feedback server
// requests (error or result).
package com.huawei.phoneservice.faq.base.network;

public class FaqRequestManager {
    public interface Callback<T> {
        /**
         * throwable is null on success; otherwise result is null.
         */
        void onResult(Throwable throwable, T result);
    }
}
