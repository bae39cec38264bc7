/*
 * Request body that reports the outcome of one package installation to the store's client API
 * under the method client.installResultRep. The constructor fixes the method and store API and
 * pre-fills oaid_ from the looked-up OaidProvider. The caller then sets the public fields.
 * fillCommonParams adds the signing certificates and registers the method for the current service
 * type. Fields annotated with @Security at PRIVACY level are marked that way for the JSON kit.
 */
package com.huawei.appgallery.foundation.store.bean.installresult;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;

import unnamed.ApiMethodRegistry;
import unnamed.CertificateUtils;
import unnamed.ComponentLookup;
import unnamed.ExtraField;
import unnamed.OaidProvider;
import unnamed.Security;

/**
 * 上报安装结果请求
 */
public class ReportInstallResultReqBean extends BaseRequestBean
{
    /**
     * 上报安装结果请求固定apiMethod
     */
    public static final String API_METHOD = "client.installResultRep";

    /**
     * 应用包名
     */
    public String pkgName_;

    /**
     * 错误原因
     */
    public String reason_;

    /**
     * 安装结果
     */
    public int installResult_;

    /**
     * 文件大小
     */
    public long fileSize_;

    /**
     * 文件Hash值
     */
    public String hash_;

    /**
     * 应用ID
     */
    public String aId_;

    /**
     * 安装类型
     */
    public int installType_;

    /**
     * 版本号
     */
    public int versionCode_;

    /**
     * 是否是增量更新
     */
    public int isAddInstall_;

    /**
     * 任务id
     */
    public long tId_ = -1;

    /**
     * 接入ID
     */
    public String accessId_ = null;

    /**
     * Sent as 0 unless a caller assigns another value.
     */
    public int maple_ = 0;

    /**
     * 用于签名校验的证书
     */
    @Security(security = SecurityLevel.PRIVACY)
    public String certs4SignVerify_;

    /**
     * 渠道扩展参数
     */
    public String channelExtraParam_;

    /**
     * 渠道号
     */
    public String channelNo_;

    /**
     * 渠道ID
     */
    public String channelId_;

    /**
     * 调用参数
     */
    public String callParam_;

    public int ctype_;

    /**
     * 调用类型
     */
    public String callType_;

    /**
     * 应用详情ID
     */
    public String detailId_;

    /**
     * 提交类型
     */
    public int submitType_;

    /**
     * 应用安装来源
     */
    public String installSource_;

    /**
     * 前置页地址
     */
    public String referrer_;

    /**
     * 家庭共享
     */
    public String familyShare_;

    /**
     * APK文件的哈希值
     */
    @Security(security = SecurityLevel.PRIVACY)
    public String apkHash_;

    @ExtraField
    public String appId;

    @ExtraField
    public int dlType;

    @ExtraField
    public String installTypeCode;

    @ExtraField
    public String subSource;

    @ExtraField
    public String thirdPartyPkg;

    public String wishId_;

    /**
     * OAID
     */
    @Security(security = SecurityLevel.PRIVACY)
    public String oaid_;

    @Override
    public String toString()
    {
        // The capacity of 128 only presizes the buffer; the builder grows if the text is longer.
        StringBuilder builder = new StringBuilder(128);
        // Only the identifying and result fields are printed. The privacy-marked
        // certs4SignVerify_, apkHash_ and oaid_ are left out, as are the channel, source and extra
        // fields. Null strings appear as the text null.
        builder.append("ReportInstallResultReqBean").append('{').append("pkgName_='")
                .append(pkgName_)
                .append('\'')
                .append(", reason_='")
                .append(reason_)
                .append('\'')
                .append(", installResult_=")
                .append(String.valueOf(installResult_))
                .append(", fileSize_=")
                .append(String.valueOf(fileSize_))
                .append(", hash_='")
                .append(hash_)
                .append('\'')
                .append(", aId_='")
                .append(String.valueOf(aId_))
                .append('\'')
                .append(", installType_=")
                .append(String.valueOf(installType_))
                .append(", versionCode_=")
                .append(String.valueOf(versionCode_))
                .append(", isAddInstall_=")
                .append(String.valueOf(isAddInstall_))
                .append(", tId_=")
                .append(String.valueOf(tId_))
                .append(", accessId_='")
                .append(accessId_)
                .append('\'')
                .append(", detailId_='")
                .append(detailId_)
                .append('\'')
                .append('}');
        return builder.toString();
    }

    public ReportInstallResultReqBean()
    {
        // The method constant set here is the same one that fillCommonParams later registers.
        super.setMethod(API_METHOD);
        setStoreApi("clientApi");
        // If getOaid returns null or an empty string, the test below fails and oaid_ stays null.
        String hwOaid = ComponentLookup.lookup(OaidProvider.class).getOaid();
        if (!TextUtils.isEmpty(hwOaid))
        {
            oaid_ = hwOaid;
        }
    }

    public void setCerts4SignVerify(String certs4SignVerify)
    {
        certs4SignVerify_ = certs4SignVerify;
    }

    @Override
    public void fillCommonParams()
    {
        super.fillCommonParams();
        // Each call replaces any value set earlier through setCerts4SignVerify with the one read
        // from CertificateUtils.
        setCerts4SignVerify(CertificateUtils.getCerts4SignVerify());
        // Pairs API_METHOD with the service type that the base request reports.
        ApiMethodRegistry.register(getServiceType(), API_METHOD);
    }
}
