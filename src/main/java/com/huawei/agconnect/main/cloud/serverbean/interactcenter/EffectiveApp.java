/*
 * Holds one app entry of a record: its id, name, an interactive flag and a card status, stored as
 * public fields with plain getters and setters that add no checks.
 */
package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

/**
 * Effective app info.
 *
 */
public class EffectiveApp {

    public String appId;
    public String appName;
    /**
     * Kept as a raw int; any value is accepted, and an unset field stays 0.
     */
    public int interactiveFlag;
    // Card state
    public int cardStatus;

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public int getInteractiveFlag() {
        return interactiveFlag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setInteractiveFlag(int interactiveFlag) {
        this.interactiveFlag = interactiveFlag;
    }
}
