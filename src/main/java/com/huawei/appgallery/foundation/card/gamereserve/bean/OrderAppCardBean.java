/*
 * Data bean for a game reservation card. It adds a reservation description, reservation state and
 * version, a background image, a portal url, a title and a follow state to the decorated app card.
 * Equality and hashing are left to the parent class.
 */
package com.huawei.appgallery.foundation.card.gamereserve.bean;

import unnamed.ExcludeField;

public class OrderAppCardBean extends BaseDecorateAppCardBean {

    public static final long serialVersionUID = 6522344796339893835L;

    @ExcludeField
    public int actionType;
    /**
     * 预约说明
     */
    public String description_ = "";
    /**
     * 预约状态
     */
    public int orderState = 0;
    /**
     * 游戏预约版本号
     */
    public int orderVersionCode_;
    public String relatedDetailId_;
    @ExcludeField
    public int shareType = 1;

    /**
     * 预约背景大图
     */
    public String backgroundImg_;
    public String portalUrl_;
    @ExcludeField
    public String searchWord;
    public String sourceUri;
    public String title_;
    public int state_;
    public long alphaTestTimestamp_;
    /**
     * Starts at -1, apart from orderState, which starts at 0.
     */
    public int followState = -1;

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
