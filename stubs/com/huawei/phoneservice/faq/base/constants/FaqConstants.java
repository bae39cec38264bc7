// Stand-in for the FAQ base SDK's FaqConstants: the error kinds that FAQ and feedback screens show.
package com.huawei.phoneservice.faq.base.constants;

public final class FaqConstants {
    private FaqConstants() {
    }

    public enum FaqErrorCode {
        DEFAULT,
        INTERNET_ERROR,
        CONNECT_SERVER_ERROR,
        EMPTY_DATA_ERROR,
        LOAD_DATA_ERROR
    }
}
