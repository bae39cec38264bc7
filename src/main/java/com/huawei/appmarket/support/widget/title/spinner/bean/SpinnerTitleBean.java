/*
 * Title bean that adds a left and a right SpinnerInfo to the base title data. Both stay null until
 * their setters run, and the getters return them as stored.
 */
package com.huawei.appmarket.support.widget.title.spinner.bean;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.SpinnerInfo;

public class SpinnerTitleBean extends BaseTitleBean {
    public SpinnerInfo spinnerInfoL_ = null;
    public SpinnerInfo spinnerInfoR_ = null;

    public void setSpinnerInfoL(SpinnerInfo spinnerInfoL) {
        this.spinnerInfoL_ = spinnerInfoL;
    }

    public void setSpinnerInfoR(SpinnerInfo spinnerInfoR) {
        this.spinnerInfoR_ = spinnerInfoR;
    }

    public SpinnerInfo getSpinnerInfoL() {
        return spinnerInfoL_;
    }

    public SpinnerInfo getSpinnerInfoR() {
        return spinnerInfoR_;
    }
}
