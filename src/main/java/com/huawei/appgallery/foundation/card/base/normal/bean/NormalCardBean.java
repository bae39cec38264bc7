/*
 * Data bean for a normal app card in a card list. It carries intro text, score and download
 * descriptions, display-field codes, expand and first-show flags, and the detail request and
 * response the card came from. Two beans are equal when they share a non-empty app id. The intro
 * text is normalized before it is returned. The component data class it reports is
 * NormalCardComponentData.
 */
package com.huawei.appgallery.foundation.card.base.normal.bean;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.huawei.appgallery.foundation.card.base.bean.BaseDistCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailRequest;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseDetailResponse;
import com.huawei.appgallery.foundation.ui.framework.cardframe.component.NormalCardComponentData;

import unnamed.BaseBean;
import unnamed.ExcludeField;
import unnamed.StringUtils;

public class NormalCardBean extends BaseDistCardBean {

    public static final int CUSTOM_DISPLAY_FIELD_THIRD_LEVEL = 0;

    public static final int CUSTOM_DISPLAY_FIELD_DOWNLOAD_DESC = 3;

    public static final int CUSTOM_DISPLAY_FIELD_SCORE_DOWNLOAD_DESC = 4;

    public static final int CUSTOM_DISPLAY_FIELD_SCORE = 5;

    public static final int CUSTOM_DISPLAY_FIELD_TAG_LIST = 7;


    /**
     * Default for customDisplayField_, meaning no custom display field has been chosen. The codes
     * from 0 to 5 pick which field the component data shows.
     */
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_DEFAULT = -1;

    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_THIRD_LEVEL = 0;
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_MEMO = 1;
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_SCORE_NUM = 2;
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_DOWNLOAD_DESC = 3;
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_SCORE_DOWNLOAD_DESC = 4;
    public static final int COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_SCORE = 5;

    public static final long serialVersionUID = -7512213897370741820L;
    public String introSuf_;
    @ExcludeField
    public String rateCount;
    public String introPre_;
    public String downloadRecommendUri_;
    public boolean isHideLine = false;
    /**
     * The request is transient, so Java serialization skips it, while the response field is kept.
     */
    public transient BaseDetailRequest request;
    public BaseDetailResponse response;
    /**
     * Starts as an ordinary card (VIEW_TYPE_CARD, 0). VIEW_TYPE_LOADING (1) marks a loading row
     * instead.
     */
    public int itemCardType = VIEW_TYPE_CARD;

    public static final int VIEW_TYPE_CARD = 0;

    public static final int VIEW_TYPE_LOADING = 1;
    /**
     * 是否展开
     */
    public boolean isExpand;
    public boolean isFirstEnter = true;
    public int position;
    public long alphaTestTimestamp_;
    public int displayField_;
    public int customDisplayField_ = COMPONENT_DATA_CUSTOM_DISPLAY_FIELD_DEFAULT;

    @Nullable
    public String score_;

    @Nullable
    public String downCountDesc_;
    public boolean firstShow = false;

    @Override
    public Class<? extends BaseBean> getComponentDataClass() {
        return NormalCardComponentData.class;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the app id alone. A bean with an empty or null app id is unequal to
        // everything, itself included. Beans with ids "a" and "a" are equal whatever their other
        // fields hold.
        if (obj != null && obj instanceof NormalCardBean) {
            NormalCardBean other = (NormalCardBean) obj;
            if (TextUtils.isEmpty(getAppid())) {
                return false;
            }

            return getAppid().equals(other.getAppid());
        } else {
            return false;
        }

    }

    @Override
    public String getIntro() {
        // The inherited intro is passed through StringUtils.normalize on every call, so callers
        // never get the raw text.
        String content = super.getIntro();
        return StringUtils.normalize(content);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
