/*
 * Holds the string keys and literal values the CIS web view shares with its page through cookies
 * and session storage, along with cookie-string fragments, JavaScript templates, date patterns and
 * millisecond durations. The session-storage templates are format strings filled with
 * String.format, and the capability value already carries backslash-escaped quotes so it can sit
 * inside the double-quoted value slot of the setItem template. DATE_ADD_30DAYS uses a long literal
 * because 712 hours in milliseconds (2,563,200,000) is larger than the int maximum.
 */
package com.huawei.agconnect.main.webview.constant;

/**
 * 网页地址 Servces 信息
 *
 */
public class WebViewConst {
    /**
     * cookie中存放agc的auth信息；
     */
    public static final String AGC_AUTH_INFO = "agc_authInfo";

    /**
     * cookie中存放agc的开发者用户信息；
     */
    public static final String AGC_DEVELOPER_USER_INFO = "agc_developer_userinfo";

    /**
     * cookie中存放的agc团队ID;
     */
    public static final String AGC_TEAM_ID = "agc_team_id";

    /**
     * cookie中存放的agc团队所属站点id
     */
    public static final String AGC_TEAM_SITE_ID = "agc_team_siteId";

    /**
     * session storage存放的agc团队组队成员角色;
     */
    public static final String SESSION_STORAGE_AGC_TEAM_USER_TYPE = "agc_team_userType";

    /**
     * session storage存放的agc团队所属国家码;
     */
    public static final String SESSION_STORAGE_AGC_TEAM_COUNTRY_CODE = "agc_team_countryCode";

    /**
     * session storage存放的agc成员角色列表;
     */
    public static final String SESSION_STORAGE_USER_ROLES = "userRoles";

    /**
     * session storage存放的agc成员权限列表;
     */
    public static final String SESSION_STORAGE_USER_PERMISSION = "userPermission";

    /**
     * session storage存放的CIS中界面显示的语言
     */
    public static final String SESSION_STORAGE_AGC_LANG = "agc_lang";

    /**
     * cookie 中存放的 CSRFToken;
     */
    public static final String AGC_CSRF_TOKEN = "agc_csrfToken";

    /**
     * session storage存放的团队负责人
     */
    public static final String SESSION_STORAGE_IS_TEAM_LEADER = "isTeamLeader";

    /**
     * session storage存放的支持能力断点信息
     */
    public static final String SESSION_STORAGE_SUPPORT_CAPABILITY = "support.capability";
    /**
     * session storage存放的支持能力断点信息值
     */
    public static final String SESSION_STORAGE_SUPPORT_CAPABILITY_VALUE = "{\\\"cis.upload.file.support\\\":true,\\\"cis.download.file.support\\\":true}";

    /**
     * cookie中 agc_ 的有效性;
     */
    public static final long COOKIE_EXPIRED = 60 * 60 * 1000;

    /**
     * cookie中 分隔符 ；
     */
    public static final String DOMAIN_PREFIX = ";domain=";
    /**
     * Cookie attribute prefix that is followed by an expiry date string; DATE_FORMAT2 gives a GMT
     * pattern of the kind this attribute takes.
     */
    public static final String EXPIRES_PREFIX = ";Expires=";
    /**
     * Joins a cookie name to its value.
     */
    public static final String EQUAL_SIGN = "=";
    /**
     * Closing attributes of a cookie string; it starts with a semicolon, so it is appended after
     * the last attribute value.
     */
    public static final String HTTP_ONLY_SECURE = ";HttpOnly;secure";

    /**
     * 设置&读取session storage的js;
     */
    public static final String SESSION_STORAGE_QUERY_JS = "window.sessionStorage.getItem(\"%s\")";
    /**
     * Takes two %s arguments in order, key first and value second, both placed inside double
     * quotes in the generated script.
     */
    public static final String SESSION_STORAGE_SET_JS = "window.sessionStorage.setItem(\"%s\",\"%s\")";

    /**
     * 7小时的毫秒数
     */
    public static final long DATE_SUB_7HOURS = 7 * 60 * 60 * 1000;

    /**
     * 16小时的毫秒数
     */
    public static final long DATE_ADD_16HOURS = 16 * 60 * 60 * 1000;

    /**
     * 712小时的毫秒数
     */
    public static final long DATE_ADD_30DAYS = 712L * 60 * 60 * 1000;

    /**
     * pattern 样式：yyyyMMdd'T'HHmmss'Z'
     */
    public static final String DATE_FORMAT = "yyyyMMdd'T'HHmmss'Z'";

    /**
     * pattern 样式：EEE, dd MMM yyyy HH:mm:ss 'GMT'
     */
    public static final String DATE_FORMAT2 = "EEE, dd MMM yyyy HH:mm:ss 'GMT'";

    /**
     * 1小时的毫秒数
     */
    public static final long DATE_1HOURS = 60 * 60 * 1000;

    /**
     * Content-Disposition 参数名
     */
    public static final String CONTENT_DISPOSITION = "response-content-disposition";


    /**
     * CIS 中文语言标识
     */
    public static final String AGC_WEB_LANG_CN = "cn";
    /**
     * 手机中文语言标识
     */
    public static final String PHONE_LANG_ZH = "zh";

    /**
     * CIS页面默认title值
     */
    public static final String DEFAULT_CIS_PAGE_TITLE = "CISPortal";
}
