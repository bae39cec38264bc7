/*
 * Builds the team management documentation URL from the developer domain string resource and the
 * current language code.
 */
package com.huawei.agconnect.main.utils;

import com.huawei.common.base.BaseApplication;
import com.huawei.connect.R;

import java.util.Locale;

/**
 * span link helper
 *
 */
public class SpanLinkHelper {
    public static final String TEAM_MANAGE_PATH = "/consumer/%s/doc/distribution/app/agc-team_account_mgt";

    /**
     * 拼接团队管理链接
     *
     * @return 团队管理链接
     */
    public static String assembleTeamManageUrl() {
        // The domain is joined to the path before formatting, so %s receives "cn" or "en", e.g.
        // domain + "/consumer/cn/doc/distribution/app/agc-team_account_mgt".
        return String.format(Locale.ENGLISH, getDeveloperDomain() + TEAM_MANAGE_PATH,
                LanguageUtil.getInstance().getAgcLanguage());
    }

    /**
     * 获取服务平台域名
     *
     * @return 服务平台域名
     */
    public static String getDeveloperDomain() {
        return BaseApplication.getContext().getResources().getString(R.string.developer_domain);
    }
}
