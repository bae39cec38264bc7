package com.huawei.phoneservice.feedback;

/**
 * View ids of the feedback attachment rows, by their names in the feedback R class.
 */
public final class FeedbackId {
    public static final int img_img_failed = R.id.img_img_failed;
    public static final int img_success = R.id.img_success;
    public static final int img_video_failed = R.id.img_video_failed;
    public static final int rl_img_failed = R.id.rl_img_failed;
    public static final int rl_img_progress = R.id.rl_img_progress;
    public static final int rl_video_frame = R.id.rl_video_frame;
    public static final int rl_video_progress = R.id.rl_video_progress;
    public static final int video_frame = R.id.video_frame;

    private FeedbackId() {
    }
}
