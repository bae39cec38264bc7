/*
 * Plain holder for one row of the user settings table: the uid key, the JSON text of switch
 * values, the cloud-sync code and the team id, copied to and from the columns by
 * UserSettingsTable.
 */
package com.huawei.agconnect.main.settings;

/**
 * SettingEntity对应数据的实体类
 */
public class SettingEntity {
    /* 用户uid */
    public String uid;

    /* 用户设置各个开关的JSON,该字段所有字段解析的key值请参考SettingConstants中相关定义 */
    public String settings;

    /* 云侧是否更新正常,“1”-更新成功，“0”-更新失败 */
    public String syn;

    /* 用户所在teamId */
    public String teamId;

    public String getUid() {
        return uid;
    }

    public String getSettings() {
        return settings;
    }

    public String getSyn() {
        return syn;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSettings(String settings) {
        this.settings = settings;
    }

    public void setSyn(String syn) {
        this.syn = syn;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }
}
