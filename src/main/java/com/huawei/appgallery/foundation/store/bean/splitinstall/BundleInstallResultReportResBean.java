/*
 * Server reply to the bundle install report; it carries only a return-code description, and
 * toString prints that description.
 */
package com.huawei.appgallery.foundation.store.bean.splitinstall;

import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

/**
 * 分包安装结果上报返回
 */
public class BundleInstallResultReportResBean extends BaseResponseBean {
    /**
     * 返回结果码描述
     */
    public String rtnDesc_;

    public String getRtnDesc() {
        return rtnDesc_;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("BundleInstallResultReportResBean").append(" [").append("rtnDesc_=")
                .append(getRtnDesc()).append("]");
        return builder.toString();
    }
}
