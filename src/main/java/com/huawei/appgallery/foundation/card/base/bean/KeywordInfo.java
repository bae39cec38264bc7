/*
 * A keyword entry that is both a JsonBean and Parcelable, so it can be passed through an Android
 * Parcel. writeToParcel writes the keyword, detail id, type and GMS flags in that order, and
 * CREATOR reads them back in the same order through the setters. Both sequences must stay aligned,
 * or values land in the wrong fields or are read with the wrong type.
 */
package com.huawei.appgallery.foundation.card.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.appgallery.jsonkit.api.JsonBean;

public class KeywordInfo extends JsonBean implements Parcelable{

    /**
     * Builds an empty instance and fills it through the setters, which relies on the implicit
     * no-argument constructor.
     */
    public static final Parcelable.Creator<KeywordInfo> CREATOR = new Parcelable.Creator<KeywordInfo>() {
        @Override
        public KeywordInfo createFromParcel(Parcel in) {
            KeywordInfo keywordInfo = new KeywordInfo();

            keywordInfo.setKeyword_(in.readString());
            keywordInfo.setDetailId_(in.readString());
            keywordInfo.setType_(in.readInt());
            keywordInfo.setGmsFlags_(in.readString());
            return keywordInfo;
        }

        @Override
        public KeywordInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as the Parcelable contract
            // expects.
            return new KeywordInfo[size];
        }
    };

    /**
     * 关键字
     */
    public String keyword_;

    /**
     * 关键字详情ID
     */
    public String detailId_;

    /**
     * 关键字类型
     */
    public int type_;

    public String gmsFlags_;

    public String getKeyword_() {
        return keyword_;
    }

    public void setKeyword_(String keyword_) {
        this.keyword_ = keyword_;
    }

    public String getDetailId_() {
        return detailId_;
    }

    public void setDetailId_(String detailId_) {
        this.detailId_ = detailId_;
    }

    public int getType_() {
        return type_;
    }

    public void setType_(int type_) {
        this.type_ = type_;
    }

    public String getGmsFlags_() {
        return gmsFlags_;
    }

    public void setGmsFlags_(String gmsFlags_) {
        this.gmsFlags_ = gmsFlags_;
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it at the same position in
     * createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword_);
        dest.writeString(detailId_);
        dest.writeInt(type_);
        dest.writeString(gmsFlags_);
    }
}
