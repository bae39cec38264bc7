/*
 * Request that reports the result of installing a bundle feature split, under the method
 * client.bundleInstallRep on the client API. The constants give the codes used by result_ and
 * installType_. Note that 0 and 1 mean success and failure in result_, but full install and update
 * in installType_.
 */
package com.huawei.appgallery.foundation.store.bean.splitinstall;

import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

/**
 * 分包安装结果上报
 */
public class BundleInstallResultReportReqBean extends BaseRequestBean {
    /**
     * 上报安装结果请求固定apiMethod
     */
    public static final String APIMETHOD = "client.bundleInstallRep";
    /**
     * 安装成功
     */
    public static final int SUCCESS = 0;
    /**
     * 安装失败
     */
    public static final int FAILURE = 1;
    /**
     * 安装类型：更新
     */
    public static final int INSTALL_UPDATE = 1;
    /**
     * 安装类型：全量
     */
    public static final int INSTALL_FULL = 0;
    /**
     * 应用包名
     */
    public String pkgName_;
    /**
     * 错误原因
     */
    public String reason_;
    /**
     * 安装结果 （0成功，1失败）
     */
    public int result_;
    /**
     * 安装类型（0全量 1更新）
     */
    public int installType_;
    /**
     * 版本号
     */
    public int versionCode_;
    /**
     * 任务id
     */
    public String tid_;
    /**
     * 分包标识
     */
    public String featureTarget_;
    /**
     * 分包名
     */
    public String featureName_;

    /**
     * 构造函数,设置apimethod和请求目的地址
     */
    public BundleInstallResultReportReqBean() {
        // Sets the method first and then the store API, the same order as the app install report.
        super.setMethod(APIMETHOD);
        setStoreApi("clientApi");
    }

    @Override
    public String toString() {
        // All eight request fields are printed, and a null string appears as null.
        StringBuilder builder = new StringBuilder(128);
        builder.append("BundleInstallResultReportReqBean").append('{').append("pkgName_='")
                .append(pkgName_).append(", reason_='").append(reason_).append(", result_=").append(String.valueOf(result_))
                .append('\'').append(", installType_=").append(String.valueOf(installType_)).append(", versionCode_=")
                .append(String.valueOf(versionCode_)).append(", tid_=").append(tid_).append('\'')
                .append(", featureTarget_=").append(featureTarget_).append(", featureName_=").append(featureName_)
                .append('\'').append('}');
        return builder.toString();
    }
}
