/*
 * Defines the string keys under which each setting switch is stored, both in the app-level store
 * and inside each user's settings JSON. It also holds the text written for open and closed
 * switches, the cloud-sync result codes and the star-rating values.
 */
package com.huawei.agconnect.main.settings;

/**
 * Setting内部使用的常量
 *
 */
public final class SettingConstants {
    /**
     * Setting开关的key值
     */
    public static final String SETTING_KEY_PUSH_ENABLE = "agc.app.setting.push.enable";
    public static final String SETTING_KEY_PUSH_APPLICATION_STATE_ENABLE = "agc.app.setting.push.application.state.enable";
    public static final String SETTING_KEY_PUSH_MARKETING_SWITCH = "agc.app.setting.push.marketing.enable";
    public static final String SETTING_KEY_PUSH_USER_COMMENT_STAR = "agc.app.setting.push.comment.star";
    public static final String SETTING_KEY_EXPERIENCE_IMPROVEMENT_SWITCH = "agc.app.setting.experience.improvement.enable";

    /**
     * Setting Switch状态
     */
    public static final String SWICH_STATUS_OPEN = "true";
    public static final String SWICH_STATUS_CLOSE = "false";

    /**
     * 数据同步到云侧的结果Code
     */
    public static final String SYN_DATA_TO_CLOUND_SUCCESS = "1";
    public static final String SYN_DATA_TO_CLOUND_FAIL = "0";

    /**
     * 用户评分默认值
     */
    public static final String USER_COMMENT_STAR_DEFAULT = "1,2,3,4,5";
    /**
     * Written in place of a star list when every rating switch is off, so an all-off choice is
     * stored as "0" rather than as an empty value.
     */
    public static final String USER_COMMENT_STAR_ALL_CLOSE = "0";

}
