package com.huawei.appgallery.serverreqkit.api.bean;

/**
 * Parent of the store server's response beans: a ResponseBean whose JSON fields are read by
 * {@link com.huawei.appgallery.jsonkit.api.JsonBean#fromJson}.
 */
public class BaseResponseBean extends ResponseBean {
}
