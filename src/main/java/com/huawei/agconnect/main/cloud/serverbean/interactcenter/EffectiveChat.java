/*
 * Describes one chat of a record, as listed in EffectiveRecord.chatList, with two sides labelled A
 * and B for both user and app. Every field is public and has a getter and setter that read or
 * assign it directly, so callers may use either path and no value is checked or normalized.
 * Status, type and flag codes are raw ints and times are raw longs; a field never set stays 0 or
 * null.
 */
package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

public class EffectiveChat {
    public int interactiveFlag;

    /**
     * Kept as one opaque String; nothing in this class parses it.
     */
    public String params;

    public int chatType;

    public String chatId;

    /**
     * updateTime and createTime are independent longs; nothing here enforces that the update comes
     * after creation.
     */
    public long updateTime;

    public String userB;

    public String userA;

    public int chatStatus;

    public int cardStatus;

    public long createTime;

    public int replyChoiceType;

    public int replyInputType;

    /**
     * appA and appB mirror userA and userB as plain Strings, each set separately.
     */
    public String appB;

    public String appA;

    public int getInteractiveFlag() {
        return interactiveFlag;
    }

    public void setInteractiveFlag(int interactiveFlag) {
        this.interactiveFlag = interactiveFlag;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserB() {
        return userB;
    }

    public void setUserB(String userB) {
        this.userB = userB;
    }

    public String getUserA() {
        return userA;
    }

    public void setUserA(String userA) {
        this.userA = userA;
    }

    public int getChatStatus() {
        return chatStatus;
    }

    public void setChatStatus(int chatStatus) {
        this.chatStatus = chatStatus;
    }

    public int getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(int cardStatus) {
        this.cardStatus = cardStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getReplyChoiceType() {
        return replyChoiceType;
    }

    public void setReplyChoiceType(int replyChoiceType) {
        this.replyChoiceType = replyChoiceType;
    }

    public int getReplyInputType() {
        return replyInputType;
    }

    public void setReplyInputType(int replyInputType) {
        this.replyInputType = replyInputType;
    }

    public String getAppB() {
        return appB;
    }

    public void setAppB(String appB) {
        this.appB = appB;
    }

    public String getAppA() {
        return appA;
    }

    public void setAppA(String appA) {
        this.appA = appA;
    }
}
