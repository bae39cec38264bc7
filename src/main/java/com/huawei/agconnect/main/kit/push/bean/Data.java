/*
 * Gson binding for the object under the "data" key of a MessageBean. Each field takes the JSON
 * member named in its @SerializedName, and the getters and setters only read and write those
 * public fields. Any key absent from the JSON leaves its field null.
 */
package com.huawei.agconnect.main.kit.push.bean;

import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * Both setting values are kept as raw strings, and nothing here interprets them.
     */
    @SerializedName("setting_key")
    public String settingKey;
    @SerializedName("setting_value")
    public String settingValue;
    @SerializedName("teamId")
    public String teamId;
    @SerializedName("intent")
    public String intent;
    @SerializedName("message_type")
    public String messageType;
    /**
     * The nested object is decoded into ExtParam and stays null when "ext_param" is missing.
     */
    @SerializedName("ext_param")
    public ExtParam extParam;

    public String getSettingKey() {
        return settingKey;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getIntent() {
        return intent;
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public ExtParam getExtParam() {
        return extParam;
    }

    public void setExtParam(ExtParam extParam) {
        this.extParam = extParam;
    }
}
