/*
 * Request body holding the account name, device ID, device type and service token, filled through
 * setters by UserSession.obtainAuthorization before it is serialised to JSON; all fields but
 * deviceType_ carry the PRIVACY security level.
 */
package com.huawei.appgallery.foundation.account.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import unnamed.SecurityField;

public class AccountReqBodyBean extends JsonBean {
    @SecurityField(security = SecurityLevel.PRIVACY)
    public String accountName_;
    @SecurityField(security = SecurityLevel.PRIVACY)
    public String deviceId_;
    public String deviceType_;
    @SecurityField(security = SecurityLevel.PRIVACY)
    public String serviceToken_;

    public void setAccountName(String str) {
        this.accountName_ = str;
    }

    public void setDeviceId(String str) {
        this.deviceId_ = str;
    }

    public void setDeviceType(String str) {
        this.deviceType_ = str;
    }

    public void setServiceToken(String str) {
        this.serviceToken_ = str;
    }
}
