/*
 * Response bean for the user summary call. It carries flag fields, auth level, push switch,
 * balance, level info and coupon data. Flag fields use HAS_RED_POINT_FLAG (1) or
 * HAS_NO_RED_POINT_FLAG (0) and start at 0 on a new instance. Fields that hold personal data are
 * tagged with the PRIVACY security level, including the nested UserLevelInfo.
 */
package com.huawei.appgallery.foundation.store.bean.user;

import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import unnamed.SecurityField;

public class GetPersonalInfoResBean extends BaseResponseBean {
    public static final int HAS_RED_POINT_FLAG = 1;
    public static final int HAS_NO_RED_POINT_FLAG = 0;

    public static final int AUTHLEVEL_PERSONAL = 1;
    public static final int AUTHLEVEL_OFFICIAL = 2;

    public static final int PUSH_SWITCH_ON = 1;
    public static final int PUSH_SWITCH_OFF = 0;

    /**
     * Starts empty rather than null, so getRtnDesc on a fresh bean returns "".
     */
    public String rtnDesc = "";

    @SecurityField(security = SecurityLevel.PRIVACY)
    public String hwPayBalance_;

    public String honor_;

    public int hasNewAward_ = HAS_NO_RED_POINT_FLAG;

    public int hasNewExpirePoints_ = HAS_NO_RED_POINT_FLAG;

    public int hasNewTrade_ = HAS_NO_RED_POINT_FLAG;

    public int hasNewMoments_ = HAS_NO_RED_POINT_FLAG;

    public int hasForumRemind_ = HAS_NO_RED_POINT_FLAG;

    public int hasForumMessage_ = HAS_NO_RED_POINT_FLAG;

    public int hasPrivilege_ = HAS_NO_RED_POINT_FLAG;

    public int hasNewWish_ = HAS_NO_RED_POINT_FLAG;

    public int hasNewForumRemind_ = HAS_NO_RED_POINT_FLAG;

    public int hasFeedsRemind_ = HAS_NO_RED_POINT_FLAG;

    /**
     * Compared against AUTHLEVEL_PERSONAL (1) or AUTHLEVEL_OFFICIAL (2).
     */
    public int authLevel_;

    /**
     * Compared against PUSH_SWITCH_ON (1) or PUSH_SWITCH_OFF (0).
     */
    public int pushSwitch_;

    @SecurityField(security = SecurityLevel.PRIVACY)
    public UserLevelInfo userLevel_;

    public String availableCoupons_;

    public int hasNewCoupon_;

    /**
     * Nested bean; it stays null on a new instance until something assigns it.
     */
    public CouponTip couponTip_;

    public String getRtnDesc() {
        return this.rtnDesc;
    }

    public int getHasNewAward() {
        return this.hasNewAward_;
    }

    /**
     * Prints only rtnDesc and hasNewAward_ under the label GetUserSummaryInfoRes, so the
     * PRIVACY-tagged fields never appear in this string.
     */
    @Override
    public String toString() {
        // 64 is only the starting capacity; the builder grows if rtnDesc is longer.
        StringBuilder builder = new StringBuilder(64);
        builder.append("GetUserSummaryInfoRes [rtnDesc=").append(getRtnDesc());
        builder.append(", hasNewAward_=").append(getHasNewAward()).append("]");

        return builder.toString();
    }
}
