/*
 * Gson binding that groups four localized entries for a message (title, body and two icons), each
 * decoded into a LangBean that carries one string per locale.
 */
package com.huawei.agconnect.main.kit.push.bean;

import com.google.gson.annotations.SerializedName;

public class MultiLangKey {

    /**
     * Each field is null if its key is missing. A key that is present but lacks some locales gives
     * a LangBean with only those locale fields null.
     */
    @SerializedName("big_icon_key")
    public LangBean bigIconKey;
    @SerializedName("body_key")
    public LangBean bodyKey;
    @SerializedName("small_icon_key")
    public LangBean smallIconKey;
    @SerializedName("title_key")
    public LangBean titleKey;

    public LangBean getBigIconKey() {
        return bigIconKey;
    }

    public void setBigIconKey(LangBean bigIconKey) {
        this.bigIconKey = bigIconKey;
    }

    public LangBean getBodyKey() {
        return bodyKey;
    }

    public void setBodyKey(LangBean bodyKey) {
        this.bodyKey = bodyKey;
    }

    public LangBean getSmallIconKey() {
        return smallIconKey;
    }

    public void setSmallIconKey(LangBean smallIconKey) {
        this.smallIconKey = smallIconKey;
    }

    public LangBean getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(LangBean titleKey) {
        this.titleKey = titleKey;
    }
}
