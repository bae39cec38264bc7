/*
 * JSON bean for the level data nested in GetPersonalInfoResBean.userLevel_. The user id,
 * needMoney_, monthMoney_ and levelUrl_ are tagged PRIVACY, while the other fields carry no
 * security annotation.
 */
package com.huawei.appgallery.foundation.store.bean.user;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;

import unnamed.SecurityField;

public class UserLevelInfo extends JsonBean {
    @SecurityField(security = SecurityLevel.PRIVACY)
    public String userId_;

    public int level_;

    @SecurityField(security = SecurityLevel.PRIVACY)
    public int needMoney_;

    @SecurityField(security = SecurityLevel.PRIVACY)
    public int monthMoney_;

    @SecurityField(security = SecurityLevel.PRIVACY)
    public String levelUrl_;

    public String privilege_;

    public String relatedAppId_;

    public String userType_;

    /**
     * Kept as an int flag, not a boolean, exactly as it is named.
     */
    public int isPay_;

    public int limitGiftNum_;

    public String title_;
}
