/*
 * Gson binding that holds one string per locale, keyed in the JSON by locale tags.
 */
package com.huawei.agconnect.main.kit.push.bean;

import com.google.gson.annotations.SerializedName;

public class LangBean {

    /**
     * Gson matches names exactly, so the payload must spell this key "en_Us", unlike the other two
     * tags.
     */
    @SerializedName("en_Us")
    public String enUs;
    @SerializedName("ru_RU")
    public String ruRu;
    @SerializedName("zh_CN")
    public String zhCn;

    public String getEnUs() {
        return enUs;
    }

    public void setEnUs(String enUs) {
        this.enUs = enUs;
    }

    public String getRuRu() {
        return ruRu;
    }

    public void setRuRu(String ruRu) {
        this.ruRu = ruRu;
    }

    public String getZhCn() {
        return zhCn;
    }

    public void setZhCn(String zhCn) {
        this.zhCn = zhCn;
    }
}
