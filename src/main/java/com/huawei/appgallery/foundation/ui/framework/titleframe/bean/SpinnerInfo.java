/*
 * Describes a spinner as a JsonBean: its name, style, item list and selected index.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;

import java.util.List;

import unnamed.ListUtils;

/**
 * SpinnerInfo
 *
 */
public class SpinnerInfo extends JsonBean {

    public String spinnerName_;

    public List<SpinnerItem> spinnerList_;

    public int spinnerStyle_;

    /**
     * Starts at 0, the first item; nothing here checks it against the list size.
     */
    public int selectedItemIndex = 0;

    public List<SpinnerItem> getSpinnerList() {
        return spinnerList_;
    }

    public String getSpinnerName() {
        return spinnerName_;
    }

    /**
     * True for a null info or when ListUtils reports the list empty, so callers can test this
     * before reading items.
     */
    public static boolean isSpinnerInfoEmpty(SpinnerInfo spinnerInfo) {
        if (spinnerInfo == null || ListUtils.isEmpty(spinnerInfo.getSpinnerList())) {
            return true;
        }
        return false;
    }

}
