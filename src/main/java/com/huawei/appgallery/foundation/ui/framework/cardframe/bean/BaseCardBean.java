/*
 * Holds the fields of one list card, which callers read directly or through getters. getIcon
 * prefers the GIF icon over the parent's icon when one is set, and toString reuses getIcon, so its
 * icon_ entry shows whichever icon won. isDialogDetailUrl combines the detail type with whether a
 * detail URL is present.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.bean;

import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;

import java.util.List;

public class BaseCardBean extends CardBean {
    public static final int DETAIL_TYPE_DEFAULT = 0;
    public static final int DETAIL_TYPE_DIALOG = 1;
    public static final int DETAIL_TYPE_FAST_APP = 3;
    public static final int DETAIL_TYPE_WEB_VIEW = 103;
    public static final int NOT_SHOW_DISCLAIMER = 0;
    public static final int SHOW_DISCLAIMER = 1;
    public String adTagInfo_;
    public int displayTitle_;
    public String fastAppIcon_;
    public String memo_;
    public String stayTimeKey;
    public String trace;
    public int pinned_ = 0;
    public String appid_;
    public String deepLink_;
    /**
     * Starts at 1 rather than Java's default 0, so a card whose data never sets it still reads as
     * 1.
     */
    public int isGradeAdapt_ = 1;
    /**
     * appDetailId_ and anchor start as empty strings, so getAnchor returns "" rather than null
     * when nothing sets the field.
     */
    public String appDetailId_ = "";
    public int detailStyle_;
    public String directory_;
    public String statKey_;
    public String localValue;
    public String multiUri_;
    public String anchor = "";
    public String statValue_;
    public List<String> labelUrl_;
    public String nonAdaptDesc_;
    public String nonAdaptIcon_;
    public int targetSDK_ = 0;
    public String webAppRemarks_;
    public int nonAdaptType_ = 0;
    /**
     * Defaults match DETAIL_TYPE_DEFAULT and NOT_SHOW_DISCLAIMER, both 0.
     */
    public int detailType_ = 0;
    public int showDisclaimer_ = 0;
    public String showDetailUrl_;
    public String landscapeIcon_;
    public String hostUri;

    /**
     * This class answers false for every feature value; subclasses can override it to enable
     * features.
     */
    public boolean isFeatureEnabled(int feature) {
        return false;
    }

    /**
     * Always null here; subclasses that have a description override it.
     */
    public String getDescription() {
        return null;
    }

    @Override
    public String getIcon() {
        // TextUtils.isEmpty treats both null and "" as absent, so only a non-empty GIF URL
        // replaces the parent icon; for example, gif "a.gif" returns "a.gif", and gif "" falls
        // back to super.getIcon().
        if (TextUtils.isEmpty(getGifIcon())) {
            return super.getIcon();
        }
        return getGifIcon();
    }

    public String getAppid() {
        return this.appid_;
    }

    public String getFastAppIcon() {
        return this.fastAppIcon_;
    }

    public void setStayTimeKey(String stayTimeKey) {
        this.stayTimeKey = stayTimeKey;
    }

    public String getStayTimeKey() {
        return this.stayTimeKey;
    }

    public boolean isDialogDetailUrl() {
        // The value 1 equals DETAIL_TYPE_DIALOG. Both conditions must hold: detailType_ 1 with
        // showDetailUrl_ null gives false, and detailType_ 0 with a URL also gives false.
        return this.detailType_ == 1 && !TextUtils.isEmpty(this.showDetailUrl_);
    }

    public String getAnchor() {
        return this.anchor;
    }

    @Override
    public String toString() {
        // The 128 is only the initial capacity, and the builder grows past it as needed.
        StringBuilder sb = new StringBuilder(128);
        sb.append(getClass().getName());
        sb.append(" {");
        sb.append("\n\tappid_: ");
        sb.append(this.appid_);
        sb.append("\n\ticon_: ");
        sb.append(getIcon());
        sb.append("\n\tgifIcon_: ");
        sb.append(getGifIcon());
        sb.append("\n\tname_: ");
        sb.append(getName());
        sb.append("\n\tintro_: ");
        sb.append(getIntro());
        sb.append("\n\tdetailId_: ");
        sb.append(getDetailId_());
        sb.append("\n\tpackage_: ");
        sb.append(getPackage());
        sb.append("\nshowDisclaimer_:");
        sb.append(this.showDisclaimer_);
        sb.append("\ndetailType_:");
        sb.append(this.detailType_);
        sb.append("\nshowDetailUrl_:");
        sb.append(this.showDetailUrl_);
        sb.append("\n}");
        return sb.toString();
    }

    public List<String> getLabelUrls() {
        return this.labelUrl_;
    }

    public String getDeepLink() {
        return this.deepLink_;
    }
}
