package com.huawei.phoneservice.feedback;

/**
 * Layouts of the feedback reply and style rows, by their names in the feedback R class.
 */
public final class FeedbackLayouts {
    public static final int feedback_sdk_item_replay = R.layout.feedback_sdk_item_replay;
    public static final int feedback_sdk_question_item_type = R.layout.feedback_sdk_question_item_type;
    public static final int feedback_sdk_video_item_replay = R.layout.feedback_sdk_video_item_replay;

    private FeedbackLayouts() {
    }
}
