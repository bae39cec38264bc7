package com.huawei.phoneservice.feedback;

/**
 * Layouts of the feedback conversation rows, by their names in the feedback R class.
 */
public final class FeedbackLayout {
    public static final int feedback_sdk_item_imagefrom = R.layout.feedback_sdk_item_imagefrom;
    public static final int feedback_sdk_item_imgfrom_questionlist = R.layout.feedback_sdk_item_imgfrom_questionlist;
    public static final int feedback_sdk_item_videofrom = R.layout.feedback_sdk_item_videofrom;

    private FeedbackLayout() {
    }
}
