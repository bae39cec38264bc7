/*
 * JSON bean for a coupon tip that carries a time, a type and a text. Only tipType carries the
 * JsonField annotation.
 */
package com.huawei.appgallery.foundation.store.bean.user;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import unnamed.JsonField;

public class CouponTip extends JsonBean {
    public static final int NEW_COUPON = 1;
    public long tipTime_;
    @JsonField
    public int tipType;
    public String tipText_;
}
