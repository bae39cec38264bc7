/*
 * Pairs one query condition with the TemplateInfo found for it, forming one entry of
 * QueryAgcAgreementVersionRsp. Each field has a plain setter and a chaining setter, and toString
 * nests both parts.
 */
package com.huawei.agconnect.main.cloud.serverbean.agreement;

public class QueryAgcAgreementVersionResult {

    public QueryAgcAgreementVersionInfo queryCondition;

    /**
     * Typed as TemplateInfo even though the field is named agreementUrlInfo, so it carries
     * agrType, country, version and language.
     */
    public TemplateInfo agreementUrlInfo;

    public TemplateInfo getAgreementUrlInfo() {
        return this.agreementUrlInfo;
    }

    public QueryAgcAgreementVersionInfo getQueryCondition() {
        return this.queryCondition;
    }

    public void setAgreementUrlInfo(TemplateInfo agreementUrlInfo) {
        this.agreementUrlInfo = agreementUrlInfo;
    }

    public void setQueryCondition(QueryAgcAgreementVersionInfo queryCondition) {
        this.queryCondition = queryCondition;
    }

    /**
     * Labelled "QueryAgreementUrlResult" and built from the nested toString of each part, with
     * null parts printed as "null".
     */
    public String toString() {
        return "QueryAgreementUrlResult [queryCondition: " +
                this.queryCondition +
                ", agreementUrlInfo: " +
                this.agreementUrlInfo +
                "]";
    }

    /**
     * Returns this, so a result can be built in one expression, for example new
     * QueryAgcAgreementVersionResult().queryConditionSet(c).agreementUrlInfoSet(t).
     */
    public QueryAgcAgreementVersionResult agreementUrlInfoSet(TemplateInfo agreementUrlInfo) {
        this.agreementUrlInfo = agreementUrlInfo;
        return this;
    }

    public QueryAgcAgreementVersionResult queryConditionSet(QueryAgcAgreementVersionInfo queryCondition) {
        this.queryCondition = queryCondition;
        return this;
    }
}
