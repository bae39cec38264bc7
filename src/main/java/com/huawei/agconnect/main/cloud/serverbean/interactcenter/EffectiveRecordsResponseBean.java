/*
 * Wraps a list of EffectiveRecord entries with a RetBean result and a new-message count; fields
 * are public and the accessors read or assign them directly.
 */
package com.huawei.agconnect.main.cloud.serverbean.interactcenter;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

import java.util.List;

/**
 * Effective records response bean.
 *
 */
public class EffectiveRecordsResponseBean {
    public RetBean ret;

    public List<EffectiveRecord> recordList;

    /**
     * Held separately from recordList; this class does not derive it from the records' isNewMsg
     * values.
     */
    public int newMessageCount;

    public int getNewMessageCount() {
        return newMessageCount;
    }

    public List<EffectiveRecord> getRecordList() {
        return recordList;
    }

    public RetBean getRet() {
        return ret;
    }

    public void setNewMessageCount(int newMessageCount) {
        this.newMessageCount = newMessageCount;
    }

    public void setRecordList(List<EffectiveRecord> recordList) {
        this.recordList = recordList;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }
}
