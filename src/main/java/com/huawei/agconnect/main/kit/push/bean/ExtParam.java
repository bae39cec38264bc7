/*
 * Gson binding for the "ext_param" object inside Data, with three string members mapped by
 * @SerializedName and plain accessors.
 */
package com.huawei.agconnect.main.kit.push.bean;

import com.google.gson.annotations.SerializedName;

public class ExtParam {

    /**
     * Each list arrives as a single string. This class does no splitting or validation, so
     * whatever reads the field has to handle the separator format.
     */
    @SerializedName("corpCountryList")
    public String corpCountryList;
    @SerializedName("personalCountryList")
    public String personalCountryList;
    @SerializedName("roles")
    public String roles;

    public String getCorpCountryList() {
        return corpCountryList;
    }

    public void setCorpCountryList(String corpCountryList) {
        this.corpCountryList = corpCountryList;
    }

    public String getPersonalCountryList() {
        return personalCountryList;
    }

    public void setPersonalCountryList(String personalCountryList) {
        this.personalCountryList = personalCountryList;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }
}
