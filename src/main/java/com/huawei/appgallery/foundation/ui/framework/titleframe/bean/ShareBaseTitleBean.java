/*
 * Adds share information from a detail response to the base title data; shareInfo_ stays null
 * until setShareInfo assigns it.
 */
package com.huawei.appgallery.foundation.ui.framework.titleframe.bean;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;

public class ShareBaseTitleBean extends BaseTitleBean {
    public static final long serialVersionUID = 8324593002006528306L;

    public BaseDetailResponse.ShareInfo shareInfo_ = null;

    public void setShareInfo(BaseDetailResponse.ShareInfo shareInfo) {
        this.shareInfo_ = shareInfo;
    }
}
