/*
 * Holds three strings that pair an AGC language tag with a local identifier and a language value.
 * The fields are public and also exposed through getters and setters, so both routes read and
 * write the same state.
 */
package com.huawei.agconnect.main.utils;

/**
 * 语言映射类
 */
public class LanguageMapBean {

    /**
     * AGC语言标识
     */
    public String agcLanguage;
    /**
     * 本地标识
     */
    public String localId;
    /**
     * 语言
     */
    public String language;

    public String getAgcLanguage() {
        return agcLanguage;
    }

    public String getLanguage() {
        return language;
    }

    public String getLocalId() {
        return localId;
    }

    public void setAgcLanguage(String agcLanguage) {
        this.agcLanguage = agcLanguage;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }
}
