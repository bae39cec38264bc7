package com.huawei.phoneservice.feedback;

/**
 * Drawable resources of the feedback pages, by their names in the feedback R class.
 */
public final class FeedbackDrawable {
    public static final int feedback_sdk_ic_comment_useful_blue = R.drawable.feedback_sdk_ic_comment_useful_blue;
    public static final int feedback_sdk_ic_comment_useful_gray = R.drawable.feedback_sdk_ic_comment_useful_gray;
    public static final int feedback_sdk_ic_comment_useless_blue = R.drawable.feedback_sdk_ic_comment_useless_blue;
    public static final int feedback_sdk_ic_comment_useless_gray = R.drawable.feedback_sdk_ic_comment_useless_gray;

    private FeedbackDrawable() {
    }
}
