package com.huawei.phoneservice.feedback;

/**
 * View ids of the feedback message and reply rows, by their names in the feedback R class.
 */
public final class FeedbackIds {
    public static final int feedback_layout_evaluat = R.id.feedback_layout_evaluat;
    public static final int feedback_sdk_item_msgfrom = R.id.feedback_sdk_item_msgfrom;
    public static final int from_chat_time = R.id.from_chat_time;
    public static final int from_content = R.id.from_content;
    public static final int img_no_resolved = R.id.img_no_resolved;
    public static final int img_resolved = R.id.img_resolved;
    public static final int imgfrom_chat_time = R.id.imgfrom_chat_time;
    public static final int lin_from_msg = R.id.lin_from_msg;
    public static final int ll_evaluat = R.id.ll_evaluat;
    public static final int mycontent = R.id.mycontent;
    public static final int question_img_list = R.id.question_img_list;
    public static final int replay_img_failed = R.id.replay_img_failed;
    public static final int replay_img_lsit = R.id.replay_img_lsit;
    public static final int replay_img_progress = R.id.replay_img_progress;
    public static final int replay_img_success = R.id.replay_img_success;
    public static final int replay_video_failed = R.id.replay_video_failed;
    public static final int replay_video_frame = R.id.replay_video_frame;
    public static final int replay_video_progress = R.id.replay_video_progress;
    public static final int rl_replay_img_failed = R.id.rl_replay_img_failed;
    public static final int rl_replay_video_frame = R.id.rl_replay_video_frame;
    public static final int tv_evaluad_content = R.id.tv_evaluad_content;
    public static final int txt_question_type_item = R.id.txt_question_type_item;
    public static final int video_list = R.id.video_list;

    private FeedbackIds() {
    }
}
