// Stand-in for the FAQ base SDK's ModuleConfigUtils: whether feedback rating is on. The caller's own
// setting counts unless the SDK parameter "feedbackAssessmentEnabled" is saved as "false".
package com.huawei.phoneservice.faq.base.util;

public final class ModuleConfigUtils {
    public static final String KEY_ASSESSMENT = "feedbackAssessmentEnabled";

    private ModuleConfigUtils() {
    }

    public static boolean feedbackAssessmentEnabled(boolean enabled) {
        String module = FaqSdk.getSdk().getSdk(KEY_ASSESSMENT);
        return enabled && (module == null || !"false".equalsIgnoreCase(module.trim()));
    }
}
