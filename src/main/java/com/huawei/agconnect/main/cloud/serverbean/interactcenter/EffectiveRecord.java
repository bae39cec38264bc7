/*
 * Describes one record returned in EffectiveRecordsResponseBean.recordList and ties together the
 * other beans of this package: it holds one EffectiveTemplate, the EffectiveApp entries it applies
 * to and its EffectiveChat list. Fields are public with plain getters and setters, and the list
 * setters store the caller's list reference, so later changes to that list show through the
 * getters. Codes such as style, type, location and effectiveType are raw ints with no checks.
 */
package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

import java.util.List;

/**
 * Effective record info.
 *
 */
public class EffectiveRecord {
    public String recordId;
    public String name;
    public int style;
    public int type;
    public String description;
    public int effectiveType;
    public int location;
    /**
     * startTime and endTime are stored independently; nothing here ensures startTime does not
     * exceed endTime.
     */
    public long startTime;
    public long endTime;
    public EffectiveTemplate template;
    public int interactiveFlag;
    /**
     * Either list is null until set, so readers should check before iterating.
     */
    public List<EffectiveApp> effectiveApps;
    public List<EffectiveChat> chatList;
    /**
     * An int rather than a boolean, so it keeps whatever code it was given, and 0 when unset.
     */
    public int isNewMsg;

    public List<EffectiveChat> getChatList() {
        return chatList;
    }

    public String getDescription() {
        return description;
    }

    public List<EffectiveApp> getEffectiveApps() {
        return effectiveApps;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getInteractiveFlag() {
        return interactiveFlag;
    }

    public int getIsNewMsg() {
        return isNewMsg;
    }

    public int getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getRecordId() {
        return recordId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStyle() {
        return style;
    }

    public EffectiveTemplate getTemplate() {
        return template;
    }

    public int getType() {
        return type;
    }

    /**
     * Assigns the given list itself, so the record and the caller share one list.
     */
    public void setChatList(List<EffectiveChat> chatList) {
        this.chatList = chatList;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEffectiveApps(List<EffectiveApp> effectiveApps) {
        this.effectiveApps = effectiveApps;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setInteractiveFlag(int interactiveFlag) {
        this.interactiveFlag = interactiveFlag;
    }

    public void setIsNewMsg(int isNewMsg) {
        this.isNewMsg = isNewMsg;
    }

    public void setLocation(int location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTemplate(EffectiveTemplate template) {
        this.template = template;
    }

    public void setType(int type) {
        this.type = type;
    }
}
