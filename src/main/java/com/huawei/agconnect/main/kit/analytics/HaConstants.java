/*
 * Shared string constants for analytics and performance tracing. They cover the parameter keys and
 * their type, catalog and source values, a user profile key, event IDs grouped by screen, and the
 * login trace name with its two measure names. AnalyticsManager, HiAnalyticsWebInterface and
 * ApmsManager read these values, so changing one changes what those classes send.
 */
package com.huawei.agconnect.main.kit.analytics;

/**
 * Definition of interface event
 *
 */
public final class HaConstants {
    /**
     * report param
     */
    public static final String PARAM_NAME_TYPE = "type";
    /**
     * These are also the only JSON keys that HiAnalyticsWebInterface copies from a WebView
     * payload; other keys in that payload are dropped.
     */
    public static final String PARAM_NAME_CATALOG = "catalog";
    public static final String PARAM_NAME_SOURCE = "source";

    /**
     * report type
     */
    public static final String TYPE_CLICK_EVENT = "ClickEvent";
    public static final String TYPE_PAGE_VIEW = "PageView";

    /**
     * report catalog
     */
    public static final String CATALOG_AGREEMENT = "Agreement";
    /**
     * Catalog values are not enforced on the native side: reportClickEvent passes whatever catalog
     * its caller gives, not only these.
     */
    public static final String CATALOG_CIS = "InteractiveCenter";
    public static final String CATALOG_PUSH = "Push";
    public static final String CATALOG_SYSTEM = "System";
    public static final String CATALOG_APP = "App";
    public static final String CATALOG_SERVICE = "Service";
    public static final String CATALOG_OWNER = "Owner";
    public static final String CATALOG_ANALYSIS = "Analysis";

    /**
     * report source
     */
    public static final String SOURCE_H5 = "H5";
    /**
     * reportClickEvent tags native clicks with Native. WebView events always get H5, which
     * replaces any source field in their JSON.
     */
    public static final String SOURCE_NATIVE = "Native";

    /**
     * user profile
     */
    public static final String USER_PROFILE_USER_TYPE = "teamUserType"; //用户所属团队的角色类型，如Owner

    /**
     * event ID
     */
    //Check for update event
    public static final String EVENT_ID_CHECK_UPDATE = "check_upgrade";
    /**
     * Every event ID here consists only of lowercase letters and underscores, so the \W
     * replacement in AnalyticsManager.report leaves it unchanged.
     */
    public static final String EVENT_ID_CHECK_UPDATE_CANCEL = "check_upgrade_cancel";
    public static final String EVENT_ID_CHECK_UPDATE_CONFIRM = "check_upgrade_confirm";

    //AppGallery
    public static final String EVENT_ID_APP_DETAIL = "app_detail";//【列表】应用item点击次数
    public static final String EVENT_ID_APP_COMMENT_DETAIL = "comment_overview";//【列表】应用点评入口的点击次数
    public static final String EVENT_ID_APP_VERSION_DETAIL = "app_version_detail";//【列表】应用版本item点击次数
    public static final String EVENT_ID_APP_ANALYZE_DETAIL = "app_analyze_detail";//【列表】应用分析item点击次数
    public static final String EVENT_ID_APP_SUPPORT_DETAIL = "service_select_";//【列表】应用支持item点击次数
    public static final String EVENT_ID_APP_SEARCH = "app_search";//【列表】应用搜索次数
    public static final String EVENT_ID_APP_TAP = "app_tab";//【列表】应用tab点击次数
    public static final String EVENT_ID_APP_ACCOUNT_CENTER = "account_center";//【列表】账号中心item点击次数
    public static final String EVENT_ID_APP_APPGALLERY_DOWNLOAD = "app_appgallery_download";//【应用详情】跳转华为应用市场下载事件

    //CIS
    public static final String EVENT_ID_CIS_DETAIL = "cis_detail";

    //AnalyZe
    public static final String EVENT_ID_ANALYZE_TAB = "analyze_tab"; // 应用分析tab显式事件

    //Owner
    public static final String EVENT_ID_OWNER_TAB = "owner_tab"; // 拥有者tab显式事件

    //Service
    public static final String EVENT_ID_SERVICE_TAB = "service_tab";// 服务tab显式事件。
    public static final String EVENT_ID_SERVICE_SEARCH = "service_search";// 服务列表的查询事件。

    //account
    public static final String EVENT_ID_SWITCH_HMS_ACCOUNT = "account_switch_hms";//【账号中心】授权账号点击次数
    public static final String EVENT_ID_SWITCH_LITE_SDK_ACCOUNT = "account_switch_litesdk";//【账号中心】非授权账号点击次数

    //Team
    public static final String EVENT_ID_TEAM_LIST = "team_id_list";//【团队切换】团队列表点击次数
    public static final String EVENT_ID_TEAM_ID_SWITCH = "team_id_switch";//【团队切换】团队切换按钮点击次数

    /**
     * APMS TRACE login
     */
    public static final String APMS_TRACE_LOGIN = "loginTrace";
    /**
     * Each loginEnd call adds 1 to exactly one of these two measures on the trace named by
     * APMS_TRACE_LOGIN, then stops that trace.
     */
    public static final String TRACE_LOGIN_INDEX_SUCCESS = "login_success_times";
    public static final String TRACE_LOGIN_INDEX_FAIL = "login_fail_times";
}
