package com.huawei.phoneservice.feedback;

/**
 * Strings of the feedback conversation, by their names in the feedback R class.
 */
public final class FeedbackString {
    public static final int feedback_sdk_desc = R.string.feedback_sdk_desc;
    public static final int feedback_sdk_desc_numb = R.string.feedback_sdk_desc_numb;
    public static final int feedback_sdk_evaluate_question = R.string.feedback_sdk_evaluate_question;
    public static final int feedback_sdk_question_details_evalua_no = R.string.feedback_sdk_question_details_evalua_no;
    public static final int feedback_sdk_question_details_evalua_yes = R.string.feedback_sdk_question_details_evalua_yes;

    private FeedbackString() {
    }
}
