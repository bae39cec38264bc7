/*
 * Top-level Gson binding of a message: "data" decodes into Data and "multi_lang_key" into
 * MultiLangKey. Either one is left null when its key is absent.
 */
package com.huawei.agconnect.main.kit.push.bean;

import com.google.gson.annotations.SerializedName;

public class MessageBean {

    @SerializedName("data")
    public Data data;
    @SerializedName("multi_lang_key")
    public MultiLangKey multiLangKey;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public MultiLangKey getMultiLangKey() {
        return multiLangKey;
    }

    public void setMultiLangKey(MultiLangKey multiLangKey) {
        this.multiLangKey = multiLangKey;
    }
}
