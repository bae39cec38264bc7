/*
 * Adds spinner information to the base title data; spinnerInfo_ is null until setSpinnerInfo
 * assigns it.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

public class SpinnerBaseTitleBean extends BaseTitleBean {
    public static final long serialVersionUID = 8701481030408175590L;

    public SpinnerInfo spinnerInfo_ = null;

    public void setSpinnerInfo(SpinnerInfo spinnerInfo) {
        this.spinnerInfo_ = spinnerInfo;
    }
}
