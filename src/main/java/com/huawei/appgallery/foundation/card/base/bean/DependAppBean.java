/*
 * A Serializable JsonBean describing one app that another app depends on, held in the
 * dependentedApps_ lists. minVersionCode_ is an int while versionCode_ is text, and maple_
 * defaults to 0.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

public class DependAppBean extends JsonBean implements Serializable {

    public static final long serialVersionUID = 3323800178257890527L;

    // 应用包名
    public String package_;

    public String appId_;

    // 依赖应用minVersionCode
    public int minVersionCode_;

    // 依赖应用的icon
    public String icon_;

    public String name_;

    public String versionCode_;

    // 依赖应用的详情ID
    public String detailId_;

    public int packingType_;

    public String sha256_;

    public String downUrl_;

    public long size_;

    public int maple_ = 0;
}
