/*
 * Holds the response to a version query, made of a RetBean and a list of
 * QueryAgcAgreementVersionResult entries. Results can be appended or the list replaced, with
 * chaining setters, and toString prints both parts.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import com.huawei.agconnect.main.cloud.serverbean.RetBean;

import java.util.ArrayList;
import java.util.List;

public class QueryAgcAgreementVersionRsp {

    /**
     * Explicitly null, so callers must check it before reading it.
     */
    public RetBean ret = null;

    /**
     * Starts as an empty list, so getQueryResultList returns an empty list rather than null unless
     * the list is replaced with null.
     */
    public List<QueryAgcAgreementVersionResult> queryResultList = new ArrayList<QueryAgcAgreementVersionResult>();

    /**
     * Appends to the current list and returns this for chaining. It fails with
     * NullPointerException if the list was set to null.
     */
    public QueryAgcAgreementVersionRsp addQueryResultListItem(QueryAgcAgreementVersionResult queryResultListItem) {
        this.queryResultList.add(queryResultListItem);
        return this;
    }

    public List<QueryAgcAgreementVersionResult> getQueryResultList() {
        return this.queryResultList;
    }

    public RetBean getRet() {
        return this.ret;
    }

    public void setQueryResultList(List<QueryAgcAgreementVersionResult> queryResultList) {
        this.queryResultList = queryResultList;
    }

    public void setRet(RetBean ret) {
        this.ret = ret;
    }

    /**
     * Labelled "GetAgreementUrlRsp"; the ret and each result print through their own toString.
     */
    public String toString() {
        return "GetAgreementUrlRsp [ret: " +
                this.ret +
                ", queryResultList: " +
                this.queryResultList +
                "]";
    }

    public QueryAgcAgreementVersionRsp queryResultListSet(List<QueryAgcAgreementVersionResult> queryResultList) {
        this.queryResultList = queryResultList;
        return this;
    }

    public QueryAgcAgreementVersionRsp retSet(RetBean ret) {
        this.ret = ret;
        return this;
    }
}
