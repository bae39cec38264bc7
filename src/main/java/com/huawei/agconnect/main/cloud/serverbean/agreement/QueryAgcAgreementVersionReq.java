/*
 * Builds a version query from a strategy value and a list of QueryAgcAgreementVersionInfo
 * conditions. Conditions are added one at a time, or the whole list is replaced, and each setter
 * has a chaining form that returns this. toString nests each condition's own toString.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

import java.util.ArrayList;
import java.util.List;

public class QueryAgcAgreementVersionReq {

    /**
     * Boxed Integer, so it is null until set.
     */
    public Integer strategy;

    /**
     * Starts as an empty ArrayList, so addQueryConditionListItem works on a new instance without
     * any setup.
     */
    public List<QueryAgcAgreementVersionInfo> queryConditionList = new ArrayList<QueryAgcAgreementVersionInfo>();

    /**
     * Appends to whatever list is current. After setQueryConditionList(null) this throws
     * NullPointerException, and on a list that does not support add it throws as well.
     */
    public QueryAgcAgreementVersionReq addQueryConditionListItem(QueryAgcAgreementVersionInfo queryConditionListItem) {
        this.queryConditionList.add(queryConditionListItem);
        return this;
    }

    public List<QueryAgcAgreementVersionInfo> getQueryConditionList() {
        return queryConditionList;
    }

    public Integer getStrategy() {
        return strategy;
    }

    public void setQueryConditionList(List<QueryAgcAgreementVersionInfo> queryConditionList) {
        this.queryConditionList = queryConditionList;
    }

    public void setStrategy(Integer strategy) {
        this.strategy = strategy;
    }

    /**
     * Labelled "GetAgreementUrlReq". The list prints through its own toString, which calls each
     * condition's toString, giving output like [QueryAgreementUrlInfo [agrType: 1, ...]].
     */
    public String toString() {
        return "GetAgreementUrlReq [strategy: " +
                this.strategy +
                ", queryConditionList: " +
                this.queryConditionList +
                "]";
    }

    /**
     * Replaces the list reference instead of copying it, so later changes to the caller's list
     * show up here.
     */
    public QueryAgcAgreementVersionReq queryConditionListSet(List<QueryAgcAgreementVersionInfo> queryConditionList) {
        this.queryConditionList = queryConditionList;
        return this;
    }

    public QueryAgcAgreementVersionReq strategySet(Integer strategy) {
        this.strategy = strategy;
        return this;
    }
}
