package com.huawei.appmarket.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * An extra address that the startup answer adds (when isAddUrl is set): its name and URL.
 */
public class UrlInfo extends JsonBean {

    public String name_;

    public String url_;
}
