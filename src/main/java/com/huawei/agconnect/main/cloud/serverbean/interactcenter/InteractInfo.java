/*
 * Holds a compact summary of one record, sortable and keyed by recordId. equals and hashCode use
 * recordId alone, so two instances with the same id match in sets and maps even when their other
 * fields differ. compareTo puts later start times first and breaks ties by recordId read as a
 * decimal integer. deepCopy builds a fresh instance with the same seven field values.
 */
package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

import java.math.BigInteger;
import java.util.Objects;

/**
 * The Interact info.
 *
 */
public class InteractInfo implements Comparable<InteractInfo> {
    public String recordId;
    public String contentTop;
    /**
     * chatId and appId start as empty strings rather than null, though the setters may still store
     * null.
     */
    public String chatId = "";
    public String appId = "";
    public int style;
    public int type;
    public long startTime;

    /**
     * Deep copy
     *
     * @return InteractInfo
     */
    public InteractInfo deepCopy() {
        InteractInfo interactInfo = new InteractInfo();
        interactInfo.setRecordId(recordId);
        interactInfo.setStyle(style);
        interactInfo.setType(type);
        interactInfo.setContentTop(contentTop);
        interactInfo.setStartTime(startTime);
        interactInfo.setChatId(chatId);
        interactInfo.setAppId(appId);
        return interactInfo;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || InteractInfo.class != obj.getClass()) {
            return false;
        }
        InteractInfo interactInfo = (InteractInfo) obj;
        return Objects.equals(recordId, interactInfo.recordId);
    }

    public String getAppId() {
        return appId;
    }

    public String getChatId() {
        return chatId;
    }

    public String getContentTop() {
        return contentTop;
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

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(recordId);
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setContentTop(String contentTop) {
        this.contentTop = contentTop;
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

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int compareTo(InteractInfo o) {
        // Returns 1, treating any instance as greater than null.
        if (o == null) {
            return 1;
        }
        if (startTime == o.startTime) {
            // On a start-time tie recordId is parsed as a number, so "9" sorts before "10" where
            // String order would put "10" first; both ids must be decimal integer strings or the
            // BigInteger constructor throws.
            BigInteger thisId = new BigInteger(recordId);
            BigInteger thatId = new BigInteger(o.recordId);
            return thisId.compareTo(thatId);
        } else {
            // Descending by time: with startTime 200 against 100 the difference is positive, so
            // this returns -1 and the newer entry sorts first.
            return startTime - o.startTime > 0 ? -1 : 1;
        }
    }
}
