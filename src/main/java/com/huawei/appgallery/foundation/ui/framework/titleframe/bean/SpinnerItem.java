/*
 * Holds one spinner choice as a JsonBean: its display name, value and parameter.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.io.Serializable;

/**
 * spinner item
 *
 */
public class SpinnerItem extends JsonBean implements Serializable {
    public static final long serialVersionUID = -3188441057109426680L;

    public String name_;

    public String value_;

    public String para_;

    public String getName() {
        return name_;
    }

    public String getPara() {
        return para_;
    }

    public boolean isValid() {
        // An item is valid only when both para_ and name_ are non-null and non-empty; value_ is
        // not checked.
        return !TextUtils.isEmpty(para_) && !TextUtils.isEmpty(name_);
    }
}
