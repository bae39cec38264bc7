/*
 * Holds shared constants for the analysis screens. These include intent extra keys, paging and
 * text-length limits, numeric device and package type codes, and day counts for the period
 * buttons.
 */
package com.huawei.agconnect.ui.stories.appanalyse;

/**
 * 应用分析相关的常量类
 *
 */
public final class AppAnalyseConst {

    public static final String SUFFIX_APP_IDS = "&appIDs=";

    // APP下载量文本末尾添加的内容
    public static final String APP_DOWNLOAD_TEXT_SUFFIX = "...";

    // APP下载量文本最大长度
    public static final int APP_DOWNLOAD_TEXT_MAX_LEN = 10;

    // 每页应用数量
    public static final int PAGE_COUNT = 10;

    public static final int DEVICE_TYPE_PHONE = 4;

    public static final int DEVICE_TYPE_PAD = 5;

    public static final int DEVICE_TYPE_VR = 6;

    public static final int DEVICE_TYPE_WATCH = 7;

    public static final int DEVICE_TYPE_LARGE_SCREEN = 8;

    public static final int DEVICE_TYPE_LARGE_ROUTER = 9;

    public static final int DEVICE_TYPE_LARGE_HEAD_UNIT = 10;

    //安装包类型为APK
    public static final int PACKAGE_TYPE_APK = 1;

    //安装包类型RPK
    public static final int PACKAGE_TYPE_RPK = 2;

    //安装包类型WPK
    public static final int PACKAGE_TYPE_WPK = 3;

    //安装包类型EXE
    public static final int PACKAGE_TYPE_EXE = 4;

    //安装包类型鸿蒙系统
    public static final int PACKAGE_TYPE_HARMONY = 5;

    public static final int LAST_1DAY = 1;

    /**
     * The day counts are offsets back from today. AppAnalysePeriodDate uses LAST_1DAY for the end
     * and the others for the start, so the 7-day range covers seven days ending yesterday.
     */
    public static final int LAST_7DAYS = 7;

    public static final int LAST_14DAYS = 14;

    public static final int LAST_30DAYS = 30;

    /**
     * These are the keys of the extras that AppAnalyseActivity reads: the selected button id, the
     * page title and the app id used in the H5 URL.
     */
    public static final String CURRENT_PERIOD_TAB_BUTTON = "currentPeriodTabButton";

    public static final String APP_ANALYSE_TITLE = "appAnalyseTitle";

    public static final String H5_APP_ID = "appId";
}
