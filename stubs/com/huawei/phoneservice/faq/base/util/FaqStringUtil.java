// Stand-in for the FAQ base SDK's FaqStringUtil.
package com.huawei.phoneservice.faq.base.util;

public final class FaqStringUtil {
    private FaqStringUtil() {
    }

    /**
     * True for null, "" and text of only white space.
     */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
