/*
 * Holds the data for one app entry as a JsonBean with public fields and no methods, so readers use
 * the fields directly. It implements Serializable, as do the nested WatchVRInfoBean and
 * DependAppBean types it holds. Most wire fields end in an underscore. installedFlag, checked,
 * familyShare and the four @SerializedField fields do not.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;
import java.util.List;

import unnamed.SerializedField;

public class AppInfoBean extends JsonBean implements Serializable {

    public static final long serialVersionUID = 6353690054821706004L;

    public String hignlight_;

    public String comment_;

    /** 应用下载地址 */
    public String downurl_;

    public String id_;

    public String detailId_;

    // 应用包名
    public String package_;

    // 版本名称
    public String versionName_;

    // 版本号
    public String versionCode_;

    // 应用SIZE
    public String size_;

    // 应用大小的描述
    public String sizeDesc_;

    // 应用简介
    public String intro_;

    // shahash
    public String sha256_;

    // 应用图标URL地址
    public String icon_;

    // 背景图URL地址
    public String backgroundImg_;

    // 应用名称
    public String name_;

    // 状态
    public int state_;

    /**
     * ctype_=0， 原生分发应用 ctype_= 1， H5应用 ctype_= 2， google play 渠道 ctype_= 3， 快应用
     */
    public int ctype_ = 0;

    public int detailType_ = 0;

    // 应用的打开链接
    public String openurl_;

    public String url_;

    public String fUrl_;

    public int packingType_;

    public int targetSDK_;

    // 应用标题
    public String title_;

    // 应用描述
    public String description_ = "";

    public String openCountDesc_ = "";

    // 应用支付信息
    public String price_;

    public String productId_;

    // 广告标识
    public String adTagInfo_;

    // 应用ID
    public String appId_;

    /**
     * This flag is an int defaulting to 1. The order and rule flags below are Strings defaulting
     * to "0" and "1", so callers must compare those two as text.
     */
    public int isGradeAdapt_ = 1;

    public String isOrderApp_ = "0";

    public String nonAdaptDesc_ = "";

    public String selectRule_ = "1";

    public int nonAdaptType_ = 0;

    public WatchVRInfoBean exIcons_;

    public String downCountDesc_;

    public int orderVersionCode_;

    public int btnDisable_ = 0;

    public int maple_ = 0;

    public int installedFlag = 1;

    public boolean checked = false;

    public int gmsSupportFlag_;

    /**
     * Each entry is a DependAppBean giving a package, its minimum version code and its own
     * download data.
     */
    public List<DependAppBean> dependentedApps_;

    public List<String> labelUrl_;

    public String tagName_;

    public List<String> tagImgUrls_;

    public int submitType_;

    public int minAge_;

    @SerializedField
    public String gifIcon;

    @SerializedField
    public List<String> sSha2;

    @SerializedField
    public long obbSize;

    @SerializedField
    public int showDisclaimer;

    public int familyShare;
}
