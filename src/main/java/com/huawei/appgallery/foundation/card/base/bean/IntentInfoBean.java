/*
 * A Serializable JsonBean holding the intent target that BaseDistCardBean keeps in intentInfo_.
 * pageType_ starts at 1 and the other ints at 0.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * Intent属性
 */
public class IntentInfoBean extends JsonBean implements Serializable {
    public static final long serialVersionUID = -270321267236629627L;

    /**
     * url属性
     */
    public String url_;

    /**
     * 包名属性
     */
    public String packageName_;

    public int versionCode_;

    /**
     * 页面类型
     */
    public int pageType_ = 1;

    /**
     * 内容类型
     */
    public int contentType_;

    /**
     * 关键字
     */
    public String keyword_;

    /**
     * 提示
     */
    public String tipsTxt_;
}
