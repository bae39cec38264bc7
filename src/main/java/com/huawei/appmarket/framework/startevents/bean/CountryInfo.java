package com.huawei.appmarket.framework.startevents.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

/**
 * The country of the service zone that the startup answer assigned: its code and display name.
 */
public class CountryInfo extends JsonBean {

    public String countryCode_;

    public String countryName_;
}
